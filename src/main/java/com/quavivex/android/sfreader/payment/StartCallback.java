/*
 * Notified by PayRequest.sendSms just before it sends a non-empty command.
 */
package com.quavivex.android.sfreader.payment;

interface StartCallback {

	void onStart();


}
