package com.quavivex.android.update;

import android.app.Activity;
import android.view.View.OnClickListener;

/**
 * Screen for each update step. The click listeners close it by finishing getActivity().
 */
public interface UpdateView {

	/**
	 * 显示新版本信息 
	 * @param info
	 * @param cancelListener
	 */
	public void onShowUpdateInfo(UpdateInfo info, OnClickListener okListener, OnClickListener cancelListener);

	/**
	 * 显示下载新版本信息
	 * @param info
	 * @param currentSize
	 * @param totalSize
	 */
	public void onShowUpdateDownlaodInfo(UpdateInfo info, OnClickListener okListener, OnClickListener cancelListener, long currentSize, long totalSize);
	
	/**
	 * 刷新进度条
	 * @param info
	 */
	public void onUpdateProgressBar(UpdateInfo info, long currentSize, long totalSize);

	/**
	 * 安装新版本
	 * @param info
	 */
	public void onShowInstallUpdate(UpdateInfo info, OnClickListener okListener, OnClickListener cancelListener, boolean is_must);
	
	/**
	 * 下载失败
	 * @param info
	 * @param okListener
	 * @param cancelListener
	 */
	public void onShowDownloadFail(UpdateInfo info, OnClickListener okListener, OnClickListener cancelListener);
	
	public Activity getActivity();
}
