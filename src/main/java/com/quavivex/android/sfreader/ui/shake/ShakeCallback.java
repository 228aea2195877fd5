package com.quavivex.android.sfreader.ui.shake;

/**
 * 摇一摇结束回调接口
 */
public interface ShakeCallback{
	/**
	 * 摇一摇结束
	 */
	public abstract void shakeOver();
}
