/*
 * Checked Throwable subclass built from a message alone.
 */
package com.quavivex.android.network;

public final class RequestException extends Throwable {
	private static final long serialVersionUID = 1L;
	private int errorCode = 0;

	public RequestException(String message) {
		super(message);
	}
}
