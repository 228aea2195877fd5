/*
 * Static helpers that pass a tag and message to the Android log at verbose, debug, info or error
 * level.
 */
package com.quavivex.lereader.core.util;

import android.util.Log;

/**
 * 阅读引擎的日志类，写入android日志
 */
public class Logger2 {

	protected Logger2() {
	}

	public static void log(String tag, String message) {
		Log.v(tag, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void error(String tag, Throwable error) {
		// String.valueOf turns a null message into the text "null", and the throwable is passed on
		// so its stack trace is logged too.
		Log.e(tag, String.valueOf(error.getMessage()), error);
	}
}
