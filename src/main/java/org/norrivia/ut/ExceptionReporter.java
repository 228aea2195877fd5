package org.norrivia.ut;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.norrivia.ut.so.Logger2;

public final class ExceptionReporter {

	/**
	 * Writes the stack trace through the engine's log (only while its debug log is on).
	 */
	public static void report(Throwable e) {
		StringWriter text = new StringWriter();
		e.printStackTrace(new PrintWriter(text));
		Logger2.logError("ExceptionReporter", text.toString());
	}
}
