/*
 * Closes the registration screen when the email registration view's cancel button is clicked, by
 * finishing the activity passed in.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	final RegisterCellView owner;
	private final RegisterByCellActivity activity;


	CancelClickListener(RegisterCellView owner, RegisterByCellActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
