/*
 * Runnable posted before ReadPointPayTask's readPointPayMonthPackage subscription; it stores the
 * owner and callback, and run has no effect.
 */
package com.quavivex.android.sfreader.payment;

final class ChapterVoiceStartTask implements Runnable {
	private final ResultCallback callback;

	final ReadPointPayTask owner;

	ChapterVoiceStartTask(ReadPointPayTask owner, ResultCallback cb) {
		this.owner = owner;
		this.callback = cb;
	}

	@Override
	public final void run() {
	}

}
