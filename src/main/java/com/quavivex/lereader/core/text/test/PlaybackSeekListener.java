/*
 * Seek bar listener for the control panel: playback pauses while the thumb is dragged and seeks to
 * the bar's progress when the thumb is released.
 */
package com.quavivex.lereader.core.text.test;

import android.widget.SeekBar;

final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VoicePlayerOverlay overlay;
	
	private final MediaPlayerManager player;
	
	PlaybackSeekListener(VoicePlayerOverlay overlay, MediaPlayerManager player) {
		this.overlay = overlay;
		this.player = player;
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		player.seekTo(seekBar.getProgress());
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		player.pause();
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		overlay.onProgressChange(progress, seekBar.getMax(), null);
		if (fromUser) {
			// Only user drags restart the timer, so programmatic updates from onProgressChange do
			// not keep the controls up.
			overlay.scheduleAutoHide();
		}
	}

}
