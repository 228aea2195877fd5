/*
 * Two-method contract, start and stop, for objects with a start/stop lifecycle.
 */
package com.quavivex.android.sfreader.login;

public interface Lifecycle {
	void start();

	void stop();
}
