/*
 * Click callback that closes the given activity through AppUtils.closeActivity;
 * checkNetworkAndPrompt uses it as the network prompt's cancel action.
 */
package com.quavivex.android.sfreader.util;

import android.app.Activity;
import android.view.View;

final class CloseActivityListener implements ViewClickCallback {
	private final Activity activity;
	
	CloseActivityListener(final Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onViewClick(final View view) {
		AppUtils.closeActivity(activity);
	}
}
