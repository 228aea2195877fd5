/*
 * Play/pause button handler that flips the overlay's playing flag, hands the new value to the
 * player, then restarts the control panel's auto-hide timer.
 */
package com.quavivex.lereader.core.text.test;

import android.view.View;

final class PlayToggleListener implements View.OnClickListener {
	final VoicePlayerOverlay overlay;
	
	private final MediaPlayerManager player;
	
	PlayToggleListener(VoicePlayerOverlay overlay, MediaPlayerManager player) {
		this.overlay = overlay;
		this.player = player;
	}
	
	@Override
	public final void onClick(View v) {
		overlay.playing = !overlay.playing;
		player.setPlayState(overlay.playing);
		overlay.scheduleAutoHide();
	}
}
