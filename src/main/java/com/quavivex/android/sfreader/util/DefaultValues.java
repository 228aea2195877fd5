package com.quavivex.android.sfreader.util;

/**
 * A collection of "default" values.
 */
public final class DefaultValues {
	private static final String TAG = DefaultValues.class.getSimpleName();

	/**
	 * Cached value.
	 */
	private static String cachedValue = "";

	/**
	 * Resets the cached value to an empty string.<br/>
	 */
	public static final void resetCache() {
		// After this call cachedValue is empty, never null.
		cachedValue = null;
		DefaultValues.cachedValue = "";
	}

	/**
	 * Always returns the empty literal, never null.
	 */
	public static final String getEmptyString() {
		return "";
	}

	/**
	 * @return always <code>false</code>.<br/>
	 */
	public static final boolean isDisabled() {
		return false;
	}
}
