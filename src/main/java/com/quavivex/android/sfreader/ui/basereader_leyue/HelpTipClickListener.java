/*
 * Handles a click on the reading help tip by saving a false help_read_book_tip flag in the user
 * preferences and then hiding the tip view given at construction.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.SharedPreferences;
import android.view.View;

import com.quavivex.android.sfreader.util.UserPrefs;

final class HelpTipClickListener implements View.OnClickListener {
    final BaseReaderActivityLeyue activity;
    private final  View tipView;

	HelpTipClickListener(
			BaseReaderActivityLeyue baseReaderActivityLeyue, View paramView) {
		this.activity = baseReaderActivityLeyue;
		this.tipView = paramView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View paramView) {
        SharedPreferences.Editor localEditor = UserPrefs.getInstance(activity.this_).getEditor();
        localEditor.putBoolean("help_read_book_tip", false);
        // commit() writes synchronously, so the flag is stored before the view is hidden; its
        // boolean result is ignored.
        localEditor.commit();
        tipView.setVisibility(View.GONE);
    }
}
