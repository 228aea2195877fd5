/*
 * Leaves the phone registration screen after removing every pending callback and message on the
 * owner's handler, so no countdown keeps running after finish.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {

	final RegisterByCellView owner;

	ExitClickListener(RegisterByCellView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.handler.removeCallbacksAndMessages(null);
		owner.activity.finish();
	}
}
