package org.android.agoo.log;

import android.content.Context;

/**
 * Statistics of the push connection, recorded through AgooReporter.
 */
public final class AgooStat {

	/** A reply that carried five messages or more. */
	public static void reportBatch(Context context) {
		AgooReporter.sendEvent(AgooReporter.EVENT_MESSAGE_BATCH, null, null, null);
	}

	/** A reply that could not be read. */
	public static void reportMessage(Context context, String message) {
		AgooReporter.sendEvent(AgooReporter.EVENT_BAD_MESSAGE, message, null, null);
	}

	public static void reportError(Context context, String errorCode) {
		AgooReporter.sendEvent(AgooReporter.EVENT_SERVER_ERROR, errorCode, null, null);
	}

	public static void reportHostError(Context context, int code, String host) {
		AgooReporter.sendEvent(AgooReporter.EVENT_HOST_ERROR, Integer.valueOf(code), host, null);
	}
}
