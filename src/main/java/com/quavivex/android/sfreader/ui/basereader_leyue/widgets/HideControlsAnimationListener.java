package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.view.animation.Animation;

/**
 * Hides the control panel once its exit animation ends, unless it was shown again meanwhile.
 */
final class HideControlsAnimationListener implements Animation.AnimationListener {

	final VideoOverlayController owner;

	HideControlsAnimationListener(VideoOverlayController owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The tag holds the wanted visibility; a show during the animation sets it back to true.
		if (!((Boolean) owner.controlPanel.getTag()).booleanValue()) {
			owner.controlPanel.setVisibility(4);
		}
	}
}
