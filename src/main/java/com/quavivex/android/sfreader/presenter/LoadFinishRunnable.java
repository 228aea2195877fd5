/*
 * Ends a page load on the presenter. If loading is still set, a successful task moves the
 * loaded-page bounds to the requested page; then loading is cleared and loadCompleted is set.
 */
package com.quavivex.android.sfreader.presenter;

import java.util.ArrayList;

final class LoadFinishRunnable implements Runnable {
	final LoadPageTask task;
	private final PresenterMarker listener;
	private final boolean fromStart;
	private final boolean loadNext;
	private final ArrayList items;

	LoadFinishRunnable(LoadPageTask loadPageTask, PresenterMarker paramPresenterMarker,
			boolean paramBoolean1, boolean paramBoolean2,
			ArrayList paramArrayList) {
		this.task = loadPageTask;
		this.listener = paramPresenterMarker;
		this.fromStart = paramBoolean1;
		this.loadNext = paramBoolean2;
		this.items = paramArrayList;
	}

	@Override
	public final void run() {
		if (this.task.presenter.loading) {
			if (this.task.succeeded) {
				// A load from the start first sets both bounds to requestPage. A forward load then
				// sets lastLoadedPage and a backward one sets firstLoadedPage, so bounds 2 to 4
				// become 2 to 5 after a forward load of page 5.
				if (this.fromStart) {
					this.task.presenter.lastLoadedPage = (this.task.presenter.firstLoadedPage = this.task.presenter.requestPage);
				}
				if (this.loadNext)
					this.task.presenter.lastLoadedPage = this.task.presenter.requestPage;
				else
					this.task.presenter.firstLoadedPage = this.task.presenter.requestPage;
			}
			this.task.presenter.loading = false;
			this.task.presenter.loadCompleted = true;
		}
	}
}
