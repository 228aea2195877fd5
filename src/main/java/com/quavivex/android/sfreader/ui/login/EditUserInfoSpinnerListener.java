/*
 * Re-runs the activity's validateUserInfo whenever a spinner item is selected, so the form state
 * follows the new choice; clearing the selection does nothing.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;
import android.widget.AdapterView;

final class EditUserInfoSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ShowEditUserInfoActivity activity;

	EditUserInfoSpinnerListener(ShowEditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		activity.validateUserInfo();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
