/*
 * Swallows every touch while the preview content is on screen; otherwise it resets the shared
 * popup and lets the touch pass.
 */
package com.quavivex.android.sfreader.animation;

import android.view.MotionEvent;
import android.view.View;

/**
 * 弹窗触摸拦截，内容不可见时重置弹窗
 */
final class PopupTouchListener implements View.OnTouchListener {
	final ImagePreviewPopup popup;

	PopupTouchListener(ImagePreviewPopup previewPopup) {
		this.popup = previewPopup;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes the event, so touches on the transparent full-screen popup do
		// not reach the views beneath.
		if (popup.popup != null && popup.popup.getContentView().isShown()) {
			return true;
		} else {
			popup.reset();
			return false;
		}
	}
}
