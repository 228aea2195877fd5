/*
 * Reaches the panel through the reader of the close-panel listener it holds; only the animation's
 * end acts, while start and repeat do nothing.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the player panel away once its exit animation has run.
 */
final class PanelExitAnimationListener implements Animation.AnimationListener {

	final ClosePanelClickListener listener;

	PanelExitAnimationListener(ClosePanelClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE, so the hidden panel also gives up its layout space.
		listener.reader.panelView.setVisibility(View.GONE);
	}
}
