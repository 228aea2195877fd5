/*
 * Closes the overlay's panel: it stops the player at once, then plays an exit animation on
 * panelView whose listener, PanelExitAnimationListener, gets this click listener and so reaches
 * the overlay.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ClosePanelClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	ClosePanelClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		this.reader.player.stop();
		Animation localAnimation = AnimationUtils.loadAnimation(this.reader.getContext(), 2130968582);
		localAnimation.setAnimationListener(new PanelExitAnimationListener(this));
		this.reader.panelView.startAnimation(localAnimation);
	}
}
