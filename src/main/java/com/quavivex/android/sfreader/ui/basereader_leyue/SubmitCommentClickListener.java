/*
 * Sends the trimmed text of the overlay's input field through the page controller's sendComment
 * with code -1, and does nothing when no controller is set.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class SubmitCommentClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	SubmitCommentClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		if (this.reader.pageController != null)
		this.reader.pageController.sendComment(-1, this.reader.inputEdit.getText().toString().trim());
	}
}
