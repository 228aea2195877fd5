package com.quavivex.android.sfreader.util;

/**
 * <p>
 * Title: UI回调接口
 * </p>
 * <p>
 * Description: 用于外部执行某个操作
 * </p>
 */
public interface ActionCallback {

	/**
	 * 需要执行的方法
	 */
	public void execute();

}
