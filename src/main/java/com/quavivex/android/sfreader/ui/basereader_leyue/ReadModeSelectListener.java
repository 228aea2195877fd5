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
		// Always applies mode 1 without saving it, unlike a catalog selection.
		this.reader.readSetting.applyMode(1);
	}
}
