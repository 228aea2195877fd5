/*
 * Lets the caller decide, through PopupDismissTask, whether ImagePreviewPopup stays open once its
 * flip-in has finished.
 */
package com.quavivex.android.sfreader.animation;

public interface DismissCheck {
	/**
	 * 预览动画结束后回调，返回false时播放关闭动画
	 * @return
	 */
	public boolean canDismiss();
}
