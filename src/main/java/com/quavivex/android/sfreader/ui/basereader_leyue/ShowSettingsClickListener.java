package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class ShowSettingsClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	ShowSettingsClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		// Hides the keyboard before showing settings, as search and delayed hide do.
		this.reader.hideInput();
		this.reader.showSettings();
	}
}
