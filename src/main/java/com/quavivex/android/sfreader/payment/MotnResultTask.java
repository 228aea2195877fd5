/*
 * Runnable posted when ReadPointPayTask's readPointPayMultiChapter branch ends; run hands the
 * stored result to a non-null callback, and in that branch success arrives as "0" rather than an
 * empty string.
 */
package com.quavivex.android.sfreader.payment;

final class MotnResultTask implements Runnable {

	private final ResultCallback callback;
	private final String result;
	private final String errorMessage;
	final ReadPointPayTask owner;

	MotnResultTask(ReadPointPayTask owner, ResultCallback cb, String result, String errorMessage) {
		this.owner = owner;
	     this.callback = cb;
	     this.result = result;
	     this.errorMessage = errorMessage;
    }

	@Override
	public final void run() {
	      if (this.callback != null) {
	         this.callback.onResult(result);
		}
	}

}
