package org.android.agoo.host;

/**
 * Told the outcome of looking up the push server's host.
 */
public interface HostCallback {
	void onHostAvailable(String host);

	void onHostError(int code, String host);
}
