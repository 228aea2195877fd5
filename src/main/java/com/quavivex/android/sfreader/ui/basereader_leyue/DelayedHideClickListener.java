package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class DelayedHideClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	DelayedHideClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		// Runs access$3000 at once, then access$3600 through DelayedHideRunnable 500 ms later.
		ReaderOverlay.access$3000(this.reader);
		this.reader.handler.postDelayed(new DelayedHideRunnable(this), 500L);
	}
}
