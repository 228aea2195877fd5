/*
 * Opens the service agreement page for the phone registration view, using the activity passed in
 * at construction rather than the owner's.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

import com.quavivex.android.sfreader.ui.common.CommWebView;

final class AgreementOpenClickListener implements View.OnClickListener {
	final RegisterByCellView owner;
	private final RegisterByCellActivity activity;

	AgreementOpenClickListener(RegisterByCellView owner, RegisterByCellActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		CommWebView.openServiceAgreement(activity);
	}
}
