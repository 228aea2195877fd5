/*
 * Runnable that, at most once per instance, asks the DismissCheck after the preview opens and
 * starts the closing animation when the answer is false. It then frees the drawing caches of the
 * popup's views and requests a garbage collection.
 */
package com.quavivex.android.sfreader.animation;

import com.quavivex.android.sfreader.R;

final class PopupDismissTask implements Runnable {
	final ImagePreviewPopup owner;

	private final DismissCheck callback;

	/**
	 * Guards against a second run, because the same task is both posted with a delay and passed to
	 * FlipAnimationListener.
	 */
	boolean done;

	PopupDismissTask(ImagePreviewPopup previewPopup, DismissCheck mask) {
		this.owner = previewPopup;
		this.callback = mask;
		this.done = false;
	}

	@Override
	public final void run() {
		if (!this.done) {
			this.done = true;
			if ((this.callback != null) && (!callback.canDismiss())) {
				owner.dismiss();
			}
			if(owner.popup != null && owner.popup.getContentView() != null){
				owner.popup.getContentView().destroyDrawingCache();
				owner.popup.getContentView().findViewById(R.id.frontView).destroyDrawingCache();
				owner.popup.getContentView().findViewById(R.id.backView).destroyDrawingCache();
				
			}
			//通知垃圾回收
			Runtime.getRuntime().gc();
		}
	}
}
