/*
 * Lets the user scrub the overlay's player: touching the bar pauses playback, each progress change
 * refreshes the shown progress against the bar's max, and release seeks the player to the final
 * position.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.widget.SeekBar;

final class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final ReaderOverlay reader;

	PlaybackSeekBarListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		this.reader.player.seekTo(seekBar.getProgress());
	}
	public final void onStartTrackingTouch(SeekBar seekBar) {
		this.reader.player.pause();
	}
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.reader.updatePlayProgress(progress, seekBar.getMax(), null);
	}
}
