package com.quavivex.android.sfreader.ui.basereader_leyue.curl;

import android.view.MotionEvent;

/**
 * Receives the touch events sorted by {@link VerticalTouchHandler}.
 */
public interface VerticalTouchCallback {
	public void verticalTouchEventCallBack(MotionEvent event);//按下事件及上下滑动事件
	/**
	 * Receives copies made with MotionEvent.obtain whose action was changed.
	 */
	public void unVerticalTouchEventCallBack(MotionEvent event);//点击及横向滑动时重新分发的事件
}
