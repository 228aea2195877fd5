package com.quavivex.lereader.core.pdf;

import android.util.Log;

/**
 * The log of the PDF reader.
 */
public final class PdfLogger {

	private static final String TAG = "PdfReader";

	private PdfLogger() {
	}

	/**
	 * Logs the message; a null message is logged as "null".
	 */
	public static void log(String message) {
		Log.w(TAG, String.valueOf(message));
	}
}
