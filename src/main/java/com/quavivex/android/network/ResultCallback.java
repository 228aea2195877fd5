/*
 * Receives the converted result of an API call, or a failure.
 */
package com.quavivex.android.network;

public interface ResultCallback {
	public void onSuccess(Object response);

	public void onError();
}
