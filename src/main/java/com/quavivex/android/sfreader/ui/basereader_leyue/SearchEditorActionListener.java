/*
 * On the keyboard's search action, hides the input and, when a page controller exists, sends the
 * trimmed text of the input field through sendComment with code 1.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener
	implements TextView.OnEditorActionListener
{
	final ReaderOverlay reader;

	SearchEditorActionListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event)
	{
		switch (actionId)
		{
			case EditorInfo.IME_ACTION_SEARCH:
				this.reader.hideInput();
				if (this.reader.pageController != null) {
					this.reader.pageController.sendComment(1, this.reader.inputEdit.getText().toString().trim());
				}
				break;
		}
		// Returning false leaves the event unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
