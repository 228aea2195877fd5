/*
 * Moves the page controller one page back, then sets both page buttons from the controller's
 * hasPrevPage and hasNextPage so they match the new position.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class PreviousPageClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	PreviousPageClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		this.reader.pageController.prevPage();
		this.reader.prevPageButton.setEnabled(this.reader.pageController.hasPrevPage());
		this.reader.nextPageButton.setEnabled(this.reader.pageController.hasNextPage());
	}
}
