/*
 * Connects a view's clicks to the overlay's static toggleMenu, passing the overlay rather than the
 * clicked view.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class ToggleMenuClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	ToggleMenuClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		// All of the behaviour is in ReaderOverlay.toggleMenu.
		ReaderOverlay.toggleMenu(this.reader);
	}
}
