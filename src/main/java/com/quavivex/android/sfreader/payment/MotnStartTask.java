/*
 * Runnable posted before ReadPointPayTask's readPointPayMultiChapter request; it stores the owner
 * and callback, and run has no effect.
 */
package com.quavivex.android.sfreader.payment;

final class MotnStartTask implements Runnable {
	private final ResultCallback callback;

	final ReadPointPayTask owner;

	MotnStartTask(ReadPointPayTask owner, ResultCallback cb) {
		this.owner = owner;
		this.callback = cb;
	}

	@Override
	public final void run() {
	}

}
