/*
 * Runnable posted before ReadPointPayTask's readPointPayChapterVoice request; it stores the owner
 * and callback, and run has no effect.
 */
package com.quavivex.android.sfreader.payment;

final class ChapterStartTask implements Runnable {
	private final ResultCallback callback;
	final ReadPointPayTask owner;
	ChapterStartTask(ReadPointPayTask owner, ResultCallback cb) {
		this.callback = cb;
		this.owner = owner;
	}
	@Override
	public final void run() {
	}

}
