package com.quavivex.lereader.core.text.test;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the control panel of the player overlay when its hide animation ends.
 */
final class ControlsHideAnimationListener implements Animation.AnimationListener {

	final VoicePlayerOverlay overlay;

	ControlsHideAnimationListener(VoicePlayerOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		overlay.controlView.setVisibility(View.INVISIBLE);
	}
}
