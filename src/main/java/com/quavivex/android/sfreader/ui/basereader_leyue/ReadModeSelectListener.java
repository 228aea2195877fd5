package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class ReadModeSelectListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	ReadModeSelectListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		// Applies mode 1, the night mode: kept as night mode, not saved as the read mode.
		this.reader.readSetting.applyMode(1);
	}
}
