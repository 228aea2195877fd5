package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.widget.SeekBar;

/**
 * Pauses while the thumb is dragged and seeks once, on release.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final VideoOverlayController owner;
	private final MediaPlayerManager player;

	/**
	 * Whether the player was playing when the drag began, so release resumes only then.
	 */
	private boolean wasPlaying;

	SeekBarListener(VideoOverlayController owner, MediaPlayerManager player) {
		this.owner = owner;
		this.player = player;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// The progress is in milliseconds, as the maximum was set from the duration.
		player.seekTo(seekBar.getProgress());
		if (wasPlaying) {
			player.start();
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		wasPlaying = player.isPlaying();
		if (wasPlaying) {
			player.pause();
		}
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user keep the controls up; progress set by playback does not.
		if (fromUser) {
			owner.onProgress(progress, seekBar.getMax(), owner.currentItem != null ? owner.currentItem.getSource() : null);
			owner.scheduleHideControls();
		}
	}
}
