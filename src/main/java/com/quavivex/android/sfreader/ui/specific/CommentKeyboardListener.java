/*
 * Keyboard control for the comment screen, called back by the comment view model. loadCompleted
 * opens the soft keyboard on the comment input at most once per request set in mIsShowKeyboard,
 * and hideSoftKeyboard closes it for whichever view has focus.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.BookCommentViewModel1;

final class CommentKeyboardListener implements
		BookCommentViewModel1.UserActionListener {
	final BookCommentActivity1 activity;
	CommentKeyboardListener(BookCommentActivity1 activity){
		this.activity = activity;
	}
	
	@Override
	public void loadCompleted() {
		if (activity.mIsShowKeyboard) {
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(activity.findViewById(R.id.comment_input),0);
			// Flag cleared so later load completions don't reopen the keyboard until the activity
			// sets it again.
			activity.mIsShowKeyboard = false;
		}
	}

	@Override
	public void hideSoftKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view; with nothing focused no hide request is
		// made.
		if (activity.getCurrentFocus() != null) {
			// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}

}
