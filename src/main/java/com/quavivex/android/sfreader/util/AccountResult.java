/*
 * Holds one account outcome filled by the login tasks; code 0 marks success.
 */
package com.quavivex.android.sfreader.util;

public final class AccountResult {
	int code;
	String surfingToken;
	String errorDescription;
	String userId;
	String pUserId;

}
