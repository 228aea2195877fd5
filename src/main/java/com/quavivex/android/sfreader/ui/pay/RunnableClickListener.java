/*
 * Runs the given action on every click; a null action makes the click throw.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;

final class RunnableClickListener implements View.OnClickListener {
	final RechargeSmsActivity activity;
	private final Runnable action;
	RunnableClickListener(RechargeSmsActivity activity, Runnable action) {
		this.activity=activity;
		this.action = action;
	}
	@Override
	public final void onClick(View v) {
		action.run();
	}
}
