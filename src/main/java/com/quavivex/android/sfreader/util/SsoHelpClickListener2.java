/*
 * Click listener that opens the SSO help screen through UseSSOHelpActivity, using the context
 * given at construction; ReadPointOrderDialog attaches it to its SSO tip text.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavivex.android.sfreader.ui.pay.UseSSOHelpActivity;

final class SsoHelpClickListener2 implements OnClickListener {
	private final Context context;

	SsoHelpClickListener2(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		UseSSOHelpActivity.openUseSSOHelpActivity(this.context);
	}
}
