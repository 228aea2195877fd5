/*
 * Posted when a page load begins, holding the task and its direction flags; its run method does
 * nothing.
 */
package com.quavivex.android.sfreader.presenter;

final class LoadStartRunnable implements Runnable {

	final LoadPageTask task;

	private final boolean fromStart;

	private final boolean loadNext;

	LoadStartRunnable(LoadPageTask loadPageTask, boolean paramBoolean1, boolean paramBoolean2) {
		this.task = loadPageTask;
		this.fromStart = paramBoolean1;
		this.loadNext = paramBoolean2;
	}

	@Override
	public final void run() {
	}
}
