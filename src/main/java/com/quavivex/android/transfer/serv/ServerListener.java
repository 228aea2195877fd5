package com.quavivex.android.transfer.serv;

/**
 * Server状态监听器
 */
public interface ServerListener {
	/** 服务启动失败 */
	public static final int ERR_SERVER_START_FAILED = 0x101;

	/**
	 * 错误时回调
	 * @param code 错误码
	 */
	public void onError(int code);

	/** 服务开启后回调 */
	public void onServerStarted();
	
	/**
	 * 服务停止时回调
	 */
	public void onServerStopped();
	
	/** 接收到了新文件 */
	public void onFileAdded(String filePath);
	
	public void onFinished();
	
	/**
	 * 文件传输过程中发生某种事件
	 * @param filePath	文件名
	 * @param event		事件
	 */
	public void onFileEvent(String filePath, String event);

	/**
	 * 获取文件上传进度
	 * @param filePath 文件名
	 * @param percent 上传百分比
	 */
	public void onProgress(String filePath, int percent);

	public void onFileUploaded(String name);

}
