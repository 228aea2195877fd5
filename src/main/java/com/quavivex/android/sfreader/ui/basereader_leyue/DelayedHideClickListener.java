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
		// Hides the keyboard at once, then the menu through DelayedHideRunnable 500 ms later.
		this.reader.hideInput();
		this.reader.handler.postDelayed(new DelayedHideRunnable(this), 500L);
	}
}
