/*
 * Receives an AccountResult once an account operation ends; LoginResultHandler and
 * SilentLoginCallback implement it.
 */
package com.quavivex.android.sfreader.util;

public interface AccountResultListener {
	void onResult(AccountResult result);
}
