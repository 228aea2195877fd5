package com.quavivex.android.sfreader.animation;

/**
 * 动画回调接口
 * @Summary 动画回调接口
 */
public interface AnimationCallback {
	/**
	 * 动画结束回调
	 * @Description 
	 */
	public void onComplete();
	
	
}
