package com.quavivex.android.update;

import android.app.Activity;

/**
 * 升级配置：下载连接、下载目录、通知和显示升级各步骤的界面
 * 
 */
public class UpdateConfig {

	/**
	 * 打开下载连接的工厂
	 */
	public ConnectionFactory connectionFactory;

	/**
	 * 存储卡上保存升级包的目录，以"/"结尾
	 */
	public String downloadDir;

	/**
	 * 显示升级各步骤的界面，须实现UpdateView；通知点击后启动它，ACTION_TYPE说明要显示的步骤
	 */
	public Class<? extends Activity> targetClass;

	/**
	 * 后台下载时创建通知
	 */
	public NotificationFactory notificationFactory;

	public UpdateConfig() {
	}

	public UpdateConfig(ConnectionFactory connectionFactory, String downloadDir,
			Class<? extends Activity> targetClass, NotificationFactory notificationFactory) {
		this.connectionFactory = connectionFactory;
		this.downloadDir = downloadDir;
		this.targetClass = targetClass;
		this.notificationFactory = notificationFactory;
	}
}
