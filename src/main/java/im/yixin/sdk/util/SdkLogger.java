package im.yixin.sdk.util;

import android.util.Log;

/**
 * Logs under the simple name of the class that reports.
 */
public final class SdkLogger {
	private static final SdkLogger instance = new SdkLogger();

	private SdkLogger() {
	}

	public static SdkLogger getInstance() {
		return instance;
	}

	public final void error(Class origin, String message, Throwable throwable) {
		Log.e(origin.getSimpleName(), message, throwable);
	}
}
