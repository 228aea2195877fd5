package org.norrivia.ut.service.crash;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.norrivia.ut.so.Engine;
import org.norrivia.ut.so.Processor;
import org.norrivia.ut.so.ConfigHolder;
import org.norrivia.ut.so.config.ConfigStore;

/**
 * Default handler of uncaught exceptions once the engine starts. A crash is kept in the common
 * config ("CrashInfo") and handed on to the handler installed before; report() moves a kept crash
 * into the record store.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Engine engine;
	private final Thread.UncaughtExceptionHandler previous;
	private Processor processor = null;

	public CrashHandler(Engine engine) {
		this.engine = engine;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	public void setProcessor(Processor processor) {
		this.processor = processor;
	}

	public boolean isInstalled() {
		return Thread.getDefaultUncaughtExceptionHandler() == this;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		try {
			StringWriter text = new StringWriter();
			error.printStackTrace(new PrintWriter(text));
			ConfigStore store = ConfigHolder.INSTANCE.getCommonConfig(this.engine.getContext());
			store.putString("CrashInfo", text.toString());
			store.commit();
		} catch (Throwable ignored) {
		}
		if (this.previous != null && this.previous != this) {
			this.previous.uncaughtException(thread, error);
		}
	}

	/**
	 * Stores the crash kept by an earlier run, if any, as a top-priority record.
	 */
	public void report() {
		ConfigStore store = ConfigHolder.INSTANCE.getCommonConfig(this.engine.getContext());
		String crash = store.getString("CrashInfo");
		if (crash.length() > 0 && this.engine.getStore() != null) {
			this.engine.getStore().saveRecord(9, crash);
			store.remove("CrashInfo");
			store.commit();
		}
	}

	public void report(Throwable error) {
		if (this.processor != null) {
			this.processor.onError(error, 6);
		}
	}
}
