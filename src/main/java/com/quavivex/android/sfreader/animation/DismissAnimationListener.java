package com.quavivex.android.sfreader.animation;

import android.view.animation.Animation;

/**
 * Once the preview has flipped back over its source, the popup goes away and its references
 * are dropped. Posted, because the popup cannot be dismissed while it draws the animation.
 */
final class DismissAnimationListener implements Animation.AnimationListener {
	final ImagePreviewPopup owner;

	DismissAnimationListener(ImagePreviewPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				owner.reset();
			}
		});
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
