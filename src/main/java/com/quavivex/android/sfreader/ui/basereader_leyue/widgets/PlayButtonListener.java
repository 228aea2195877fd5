package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.view.View;

/**
 * Toggles between play and pause, and keeps the controls up for another while.
 */
final class PlayButtonListener implements View.OnClickListener {

	final VideoOverlayController owner;
	private final MediaPlayerManager player;

	PlayButtonListener(VideoOverlayController owner, MediaPlayerManager player) {
		this.owner = owner;
		this.player = player;
	}

	@Override
	public final void onClick(View v) {
		// The flag flips first; the player's state event then sets the button image.
		owner.playing = !owner.playing;
		player.setToggled(owner.playing);
		owner.scheduleHideControls();
	}
}
