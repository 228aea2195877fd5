/*
 * Passes each clicked view to the overlay's page controller, which must be set, as there is no
 * null check.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class ViewClickDelegate
	implements View.OnClickListener
{
	final ReaderOverlay reader;

	ViewClickDelegate(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		this.reader.pageController.handleClick(v);
	}
}
