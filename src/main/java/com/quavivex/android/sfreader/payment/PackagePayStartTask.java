/*
 * Runnable posted before ReadPointPayTask's readPointPayWholestationPkgVoice request; it stores
 * the owner and callback, and run has no effect.
 */
package com.quavivex.android.sfreader.payment;

final class PackagePayStartTask implements Runnable {
	private final ResultCallback callback;

	final ReadPointPayTask owner;

	PackagePayStartTask(ReadPointPayTask owner, ResultCallback cb) {
		this.owner = owner;
		this.callback = cb;
	}

	@Override
	public final void run() {
	}

}
