/*
 * Reacts to the result of a social share: success on the two handled platforms triggers the
 * activity's share upload, failures show a toast, and other platforms are ignored.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.Logger2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class ShareCompleteListener implements SnsPostListener {
	final BaseReaderActivityLeyue activity;

	ShareCompleteListener(BaseReaderActivityLeyue baseReaderActivityLeyue) {
		this.activity = baseReaderActivityLeyue;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// Every completion code is logged, including successes.
		Logger2.logError("--- eCode--" + eCode);
		switch (platform) {
		case SINA:
			// Code 200 counts as success; only the SINA branch separates 5016, shown as duplicate
			// content, from other failures.
			if (eCode == 200) {
				activity.uploadShareInfo();
			} else if (eCode == 5016) {
				ToastUtils.showShortToast(activity.this_, "分享内容重复");
			} else {
				ToastUtils.showShortToast(activity.this_, "分享失败");
			}
			break;
		case QQ:
			if (eCode == 200) {
				activity.uploadShareInfo();
			} else {
				ToastUtils.showShortToast(activity.this_, "分享失败");
			}
			break;
		default:
			break;
		}
	}
}
