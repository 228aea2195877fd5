/*
 * Moves the page controller one page forward, then refreshes both page buttons from the
 * controller, since the move can change whether a previous or next page exists.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	NextPageClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		this.reader.pageController.nextPage();
		this.reader.prevPageButton.setEnabled(this.reader.pageController.hasPrevPage());
		this.reader.nextPageButton.setEnabled(this.reader.pageController.hasNextPage());
	}
}
