package com.quavivex.android.download;

/**
 * Settings of the download service, set by the application before it starts the service.
 */
public final class DownloadConfig {

	/** 下载状态管理，随下载服务启动和停止 */
	public static DownloadListener stateManager;

	/**
	 * Class of the application's portal data processing, created by the service with its
	 * Context (see DownloadManager.getNetwork).
	 */
	public static Class<?> networkClass;

	/** 同时下载的任务数 */
	public static int maxTaskCount = 3;

	/** 下载事件的处理 */
	public static DownloadListener eventHandler;

	private DownloadConfig() {
	}
}
