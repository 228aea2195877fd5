/*
 * Ties the font size seek bar to the overlay: each progress change only previews that size, and
 * the read setting receives the size once, on release.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.widget.SeekBar;

final class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final ReaderOverlay reader;

	FontSizeSeekBarListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		this.reader.readSetting.setFontSize(seekBar.getProgress());
	}
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.reader.previewFontSize(progress);
	}
}
