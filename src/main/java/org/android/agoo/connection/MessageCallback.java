package org.android.agoo.connection;

/**
 * Gets what an AbsMessage reads from the push server.
 */
public interface MessageCallback {
	void onHandleMessage(String message);

	void onHandleError(String error);
}
