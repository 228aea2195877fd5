/*
 * Loads one page for a PagedPresenter. It sets the presenter's loading flag, posts a
 * LoadStartRunnable, calls fetchPage with requestPage and pageSize, and posts a LoadFinishRunnable
 * that moves the page bounds. The loading flag works as a guard: run does nothing while the flag
 * is set, and LoadFinishRunnable clears it.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;

import java.util.ArrayList;

final class LoadPageTask implements Runnable {
	final PagedPresenter presenter;
	private final boolean fromStart;
	private final boolean loadNext;
	private final PresenterMarker listener;
	boolean succeeded;
	String errorMessage;

	/**
	 * This constructor leaves fromStart false and listener null.
	 */
	LoadPageTask(PagedPresenter paramPagedPresenter, boolean paramBoolean) {
		this.presenter = paramPagedPresenter;
		this.fromStart = false;
		this.loadNext = paramBoolean;
		this.listener = null;
		this.succeeded = false;
		this.errorMessage = "";
	}

	@Override
	public final void run() {
		if (!this.presenter.loading) {
			this.presenter.loading = true;

			PagedPresenter.postToUi(new LoadStartRunnable(this, this.fromStart, this.loadNext));
			ArrayList localArrayList = new ArrayList();
			PageResult localPageResult = null;
			try {
				localPageResult = this.presenter.fetchPage(
						this.presenter.requestPage, this.presenter.pageSize);
			} catch (ServerException localServerException) {
				// error code "2222" is treated as an empty page, not as a failure
				if (!"2222".equals(localServerException.getErrorCode()))
					this.errorMessage = localServerException.getMessage();
				else
					localPageResult = new PageResult(
							new ArrayList());
			} catch (NetworkException localNetworkException) {
				this.errorMessage = localNetworkException.getMessage();
			}
			// Any page result counts as success, including the empty one made for code 2222;
			// otherwise errorMessage keeps the exception text.
			if (localPageResult != null) {
				this.succeeded = true;
				// Totals are filled only while totalPages is -1 and the count is positive: 45
				// items with pageSize 20 give ceil(2.25) = 3 pages.
				if ((this.presenter.totalPages == -1)
						&& (localPageResult.totalCount > 0)) {
					this.presenter.totalCount = localPageResult.totalCount;
					this.presenter.totalPages = ((int) Math
							.ceil((float) localPageResult.totalCount
									/ this.presenter.pageSize));
				}
				if (localPageResult.items != null)
					localArrayList.addAll(localPageResult.items);

			}

			PagedPresenter.postToUi(new LoadFinishRunnable(this, this.listener,
					this.fromStart, this.loadNext, localArrayList));
		}
	}
}
