package com.quavivex.android.reader.update;

import android.content.Context;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.update.UpdateInfo;
import com.quavivex.android.util.Logger2;

/**
 * 客户端更新检查：在后台取得服务器上的版本信息，保存在EntityCache中，供检查更新的界面使用
 */
public final class UpdateManager {

	private static final String TAG = UpdateManager.class.getSimpleName();

	private UpdateManager() {
	}

	/**
	 * Starts fetching the version information on a new thread; a failed fetch is logged and
	 * leaves what EntityCache holds.
	 * 
	 * @param context the application; the fetch needs nothing of it
	 */
	public static void checkUpdate(Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UpdateInfo updateInfo = ApiProcess4Leyue.getInstance().getUpdateInfo();
					if (updateInfo != null) {
						EntityCache.saveUpdateInfo(updateInfo);
					}
				} catch (NewsException e) {
					Logger2.logException(TAG, e);
				}
			}
		}, TAG).start();
	}
}
