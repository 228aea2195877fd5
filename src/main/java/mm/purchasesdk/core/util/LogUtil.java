/*
 * Wraps android.util.Log with one method per priority, from verbose (log) to error; the variants
 * that take an exception pass it on to Log, so its stack trace is written too.
 */
package mm.purchasesdk.core.util;

import android.util.Log;

/**
 * Logging of the purchase SDK, under the tag given with "IAP-" before it.
 */
public final class LogUtil {
	/**
	 * Every method adds this prefix, so all of the SDK's output can be filtered by one tag prefix.
	 */
	private static final String PREFIX = "IAP-";

	public static void log(String tag, String msg) {
		Log.v(PREFIX + tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(PREFIX + tag, msg);
	}

	public static void debug(String tag, String msg, Exception e) {
		Log.d(PREFIX + tag, msg, e);
	}

	public static void info(String tag, String msg) {
		Log.i(PREFIX + tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(PREFIX + tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(PREFIX + tag, msg);
	}

	public static void exception(String tag, String msg, Exception e) {
		Log.e(PREFIX + tag, msg, e);
	}
}
