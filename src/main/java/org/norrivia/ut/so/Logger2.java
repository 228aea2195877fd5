/*
 * Filters log calls by level, adds a tag prefix and passes them to Android's Log by type. Level 1
 * needs debug or verbose on, level 2 needs debug, and other levels pass unfiltered; an empty tag
 * or message is dropped.
 */
package org.norrivia.ut.so;

import android.util.Log;

import org.norrivia.ut.android.utils.StringUtils;

public final class Logger2 {

	private static String tagPrefix = "UTEngine:";
	private static boolean debugEnabled = false;
	private static boolean verboseEnabled = false;


	private static void log(int logLevel, int logType, String tag, Object message) {

		String msg = StringUtils.toText(message);

		if (!StringUtils.isEmpty(msg) && !StringUtils.isEmpty(tag)) {

			if (logLevel == 1) {

				if ((!debugEnabled && !verboseEnabled)) {
					return;
				}
			} else if (logLevel == 2) {

				if (!debugEnabled) {
					return;
				}
			}

			msg = tagPrefix + msg;



			// Only types 4 and 5 are written out.
			switch (logType) {
				case 4: {
					Log.w(tag, msg);

					break;
				}
				case 5: {
					Log.e(tag, msg);

					break;
				}
				default:
					break;
			}

		}
	}

	public static void logInfo(String tag, Object message) {
		log(1, 1, tag, message);
	}

	public static void logWithLevel(int logLevel, String tag, Object message) {
		log(logLevel, 3, tag, message);
	}

	/**
	 * Level 2 with type 5, so errors reach Log.e only while debug is enabled.
	 */
	public static void logError(String tag, Object message) {
		log(2, 5, tag, message);
	}

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}


	public static void disableVerbose() {
		verboseEnabled = false;
	}

}
