package com.quavivex.android.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用的日志类：在阅读引擎日志类的基础上，写android日志（consoleEnabled为false时不写），
 * 并可把日志追加到init设定的日志文件
 */
public final class Logger2 extends com.quavivex.lereader.core.util.Logger2 {

	/** 是否写android日志 */
	public static boolean consoleEnabled = true;

	private static String defaultTag = "Logger2";
	private static File logFile;

	private Logger2() {
	}

	/**
	 * Sets the tag of the messages logged without one, and the file that file logging appends
	 * to; a null file turns file logging off.
	 */
	public static synchronized void init(String tag, File file) {
		if (tag != null && tag.length() > 0) {
			defaultTag = tag;
		}
		logFile = file;
	}

	public static void logDebug(String message) {
		logDebugWithTag(defaultTag, message);
	}

	public static void logDebugWithTag(String tag, String message) {
		if (consoleEnabled) {
			debug(tag, String.valueOf(message));
		}
	}

	public static void logInfo(String message) {
		logInfoWithTag(defaultTag, message);
	}

	public static void logInfoWithTag(String tag, String message) {
		if (consoleEnabled) {
			info(tag, String.valueOf(message));
		}
	}

	public static void logError(String message) {
		logErrorWithTag(defaultTag, message);
	}

	public static void logError(String tag, String message) {
		logErrorWithTag(tag, message);
	}

	public static void logErrorWithTag(String tag, String message) {
		if (consoleEnabled) {
			Log.e(tag, String.valueOf(message));
		}
	}

	/**
	 * Logs the error with its stack trace.
	 */
	public static void logException(String tag, Throwable error) {
		if (consoleEnabled && error != null) {
			error(tag, error);
		}
	}

	/**
	 * Logs the message and writes it to the log file.
	 */
	public static void logFileWithTag(String tag, String message) {
		logInfoWithTag(tag, message);
		writeToFile(tag, message, null);
	}

	/**
	 * Logs the message with the error's stack trace and writes both to the log file.
	 */
	public static void logToConsoleAndFile(String tag, String message, Throwable error) {
		if (consoleEnabled) {
			Log.e(tag, String.valueOf(message), error);
		}
		writeToFile(tag, message, error);
	}

	private static synchronized void writeToFile(String tag, String message, Throwable error) {
		if (logFile == null) {
			return;
		}
		PrintWriter writer = null;
		try {
			File dir = logFile.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			writer = new PrintWriter(new FileWriter(logFile, true));
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			writer.println(time + " " + tag + ": " + message);
			if (error != null) {
				error.printStackTrace(writer);
			}
		} catch (IOException e) {
			if (consoleEnabled) {
				Log.w(defaultTag, "log file not written: " + e.getMessage());
			}
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
