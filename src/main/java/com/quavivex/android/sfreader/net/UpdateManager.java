package com.quavivex.android.sfreader.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.update.UpdateInfo;
import com.quavivex.android.util.Logger2;

/**
 * 客户端更新：启动时在后台取得服务器上的版本信息，保存在EntityCache中，供检查更新的界面使用；
 * 一次更新的通知（下载进度、安装提示）与安装由ShowProgressNotificationTask、
 * ShowInstallNotificationTask、StartInstallTask经handler（没有时以通知栏）进行，CancelReceiver取消它
 */
public final class UpdateManager {

	private static final String TAG = UpdateManager.class.getSimpleName();

	/** 通知的id */
	private static final int NOTIFICATION_ID = 0;

	/** 处理进度(1)、安装(2)、安装提示(3)的处理器；没有时以通知栏显示 */
	Handler handler;

	Context context;

	/** 正在显示的通知 */
	Notification notification;

	/** 这次更新的信息 */
	UpdateInfo updateInfo;

	private UpdateManager() {
	}

	/**
	 * Starts fetching the version information on a new thread; a failed fetch is logged and
	 * leaves what EntityCache holds. The memo's <br/> markers become line breaks, as the welcome
	 * screen's check makes them.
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
						if (updateInfo.getUpdateMessage() != null) {
							updateInfo.setUpdateMessage(updateInfo.getUpdateMessage().replaceAll("<br/>", "\n"));
						}
						EntityCache.saveUpdateInfo(updateInfo);
					}
				} catch (NewsException e) {
					Logger2.logException(TAG, e);
				}
			}
		}, TAG).start();
	}

	/**
	 * Ends this update: its notification goes.
	 */
	void cancel() {
		dismissNotification();
		notification = null;
	}

	void showNotification() {
		if (notification != null) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(TAG, NOTIFICATION_ID,
					notification);
		}
	}

	void dismissNotification() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(TAG, NOTIFICATION_ID);
	}
}
