/*
 * Opens the service agreement page for the email registration view when its agreement link is
 * clicked.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

import com.quavivex.android.sfreader.ui.common.CommWebView;

final class AgreementClickListener implements View.OnClickListener {
	final RegisterCellView owner;

	AgreementClickListener(RegisterCellView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		CommWebView.openServiceAgreement(owner.activity);
	}
}
