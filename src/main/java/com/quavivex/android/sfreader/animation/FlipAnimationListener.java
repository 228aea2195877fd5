package com.quavivex.android.sfreader.animation;

import android.view.animation.Animation;

/**
 * Once the preview has flipped open, its dismiss check runs at once instead of waiting for the
 * posted task; the task runs only once in any case.
 */
final class FlipAnimationListener implements Animation.AnimationListener {
	final ImagePreviewPopup owner;
	private final PopupDismissTask task;

	FlipAnimationListener(ImagePreviewPopup owner, PopupDismissTask task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.handler.removeCallbacks(task);
		owner.handler.post(task);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
