package org.norrivia.ut.so;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reacts to what the engine's parts report: a full buffer starts an upload, an error is stored as
 * a record of its own.
 */
public final class Processor {
	private final Engine engine;

	Processor(Engine engine) {
		this.engine = engine;
	}

	void onBufferFull() {
		if (this.engine.getReporter() != null) {
			this.engine.getReporter().flushReports();
		}
	}

	/**
	 * Stores the stack trace at once, with the given priority (0-9, higher goes up first).
	 */
	public void onError(Throwable error, int priority) {
		if (error == null || this.engine.getStore() == null) {
			return;
		}
		StringWriter text = new StringWriter();
		error.printStackTrace(new PrintWriter(text));
		this.engine.getStore().saveRecord(priority, text.toString());
	}
}
