package com.quavivex.android.update;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

/**
 * Notification 创建工厂
 * 
 */
public interface NotificationFactory {
	/**
	 * 提示用户进行应用安装亦或查看应用升级信息
	 * 
	 * @param context
	 * @param i
	 */
	Notification createNotification(Context context, Intent i);

	/**
	 * @param context
	 * @param i
	 * @param currentSize
	 * @param totalSize
	 */
	Notification createProgressNotification(Context context, Intent i,
			long currentSize, long totalSize);

	/**
	 * 取消通知
	 * @param context
	 */
	void cancelNotification(Context context);
}
