/*
 * Finishes the phone registration activity on click; unlike ExitClickListener, it does not first
 * clear pending callbacks on the owner's handler.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

final class CancelFinishClickListener implements View.OnClickListener {
	final RegisterByCellView owner;
	private final RegisterByCellActivity activity;

	CancelFinishClickListener(RegisterByCellView owner, RegisterByCellActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
