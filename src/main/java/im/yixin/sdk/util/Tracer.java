package im.yixin.sdk.util;

import android.util.Log;

/**
 * Logs, at debug level, the name of the method that calls trace.
 */
public final class Tracer {
	public static void trace(Class origin) {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		// [0] getStackTrace, [1] trace, [2] the caller
		String method = stack.length > 2 ? stack[2].getMethodName() : "?";
		Log.d(origin.getSimpleName(), method);
	}
}
