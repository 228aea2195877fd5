package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.widget.SeekBar;

final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	/**
	 * Progress at the moment the drag began.
	 */
	int startProgress;
	final ReaderOverlay reader;

	ProgressSeekBarListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
		this.startProgress = 0;
	}

	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		// The text follows every change, but showProgress is called only once, on release, with the
		// final progress.
		this.reader.updateProgressText(seekBar.getProgress(), this.reader.progressMode);
		ReaderOverlay.showProgress(this.reader, seekBar.getProgress());
	}
	public final void onStartTrackingTouch(SeekBar seekBar) {
		this.startProgress = seekBar.getProgress();
	}
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.reader.updateProgressText(seekBar.getProgress(), this.reader.progressMode);
	}
}
