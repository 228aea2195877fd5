/*
 * Keeps one lazily created instance in a public static field.
 */
package com.quavivex.android.network;

public final class ApiInitializer {

	public static ApiInitializer instance;

	public static ApiInitializer getInstance() {
		if (instance == null) {
			instance = new ApiInitializer();
		}
		return instance;
	}
}
