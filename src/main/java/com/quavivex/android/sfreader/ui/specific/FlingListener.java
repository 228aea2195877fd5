/*
 * Callback for horizontal swipes detected by FlingGestureListener.
 */
package com.quavivex.android.sfreader.ui.specific;

public interface FlingListener {

	/*
	 * flag：true 向右滑动，false：向左滑动
	 */
	public void onSwipe(boolean flag);

}
