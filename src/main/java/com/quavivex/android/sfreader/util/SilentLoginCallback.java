/*
 * Listener for a SurfingAccount that accepts each AccountResult and takes no action on it.
 */
package com.quavivex.android.sfreader.util;

final class SilentLoginCallback implements AccountResultListener {
	final SurfingAccount account;

	SilentLoginCallback(SurfingAccount account) {
		this.account = account;
	}

	@Override
	public final void onResult(AccountResult result) {
		// results are ignored
	}
}
