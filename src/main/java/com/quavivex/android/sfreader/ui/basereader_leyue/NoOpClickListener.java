/*
 * A click listener that ignores every click; the overlay reference is only stored.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	NoOpClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
	}
}
