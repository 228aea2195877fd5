/*
 * Dispatches download-thread messages to the download manager on the given looper. Message 1
 * carries progress counts in arg1 and arg2, 2 marks foreground completion, 3 dismisses, and 4
 * drops the manager's finished thread; other codes are ignored.
 */
package com.quavivex.android.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UpdateHandler extends Handler {
	final DownloadManager updater;

	UpdateHandler(DownloadManager updater, Looper looper) {
		super(looper);
		this.updater = updater;
	}

	public final void handleMessage(Message msg) {
		if(msg.what == 1) {
            //进度条更新
            int currentCount = msg.arg1;
            int totalCount = msg.arg2;
            updater.onProgress(currentCount, totalCount);
		} else if(msg.what == 2) {
            //下载完成
			updater.onForegroundComplete();
		} else if(msg.what == 3) {
            //提示升级
			updater.dismiss();
		} else if(msg.what == 4) {
			updater.downloadThread = null;
		}
	}

}
