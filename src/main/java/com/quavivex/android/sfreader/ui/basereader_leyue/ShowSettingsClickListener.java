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
		// Calls access$3000 before showing settings, as search and delayed hide do.
		ReaderOverlay.access$3000(this.reader);
		this.reader.showSettings();
	}
}
