/*
 * Base for list presenters that page data in as an AbsListView scrolls. It keeps the loaded page
 * range, the requested page, the page size and the totals in package fields that LoadPageTask and
 * LoadFinishRunnable update. On a scroll-state change that shows the last row, it sets requestPage
 * to the page after lastLoadedPage. When the first row shows, it sets requestPage to the page
 * before firstLoadedPage.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;

import android.widget.AbsListView;

public abstract class PagedPresenter<T> extends BasePresenter implements AbsListView.OnScrollListener
{
	private int firstVisibleIndex;
	private PageSource<T> dataSource;
	private boolean needsMore;
	private int lastVisibleIndex;
	boolean loading;
	int firstLoadedPage;
	int lastLoadedPage;
	boolean loadCompleted;
	int requestPage;
	int pageSize;
	int totalCount;
	int totalPages;

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		boolean handledTop = false;
		this.firstVisibleIndex = paramAbsListView.getFirstVisiblePosition();
		// No page is chosen during a load, though firstVisibleIndex is still updated.
		if (this.loading)
			return;

		if (this.lastVisibleIndex == -1)
			this.lastVisibleIndex = paramAbsListView.getLastVisiblePosition();

		int i = paramAbsListView.getFirstVisiblePosition();
		int j = paramAbsListView.getLastVisiblePosition();
		boolean handledBottom;
		if (paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView
				.getCount())
		{
			// A forward request needs a page beyond lastLoadedPage within totalPages: with pages 1
			// to 3 loaded of 5, page 4 is requested.
			if ((!this.loading) && (this.lastLoadedPage < this.totalPages))
			{
				this.requestPage = (1 + this.lastLoadedPage);
				requestPage(true);
				handledBottom = true;
			} else
				handledBottom = false;

			if (handledBottom)
				return;

			// At the end with nothing more to request, needsMore is set when the last visible row
			// differs from lastVisibleIndex; onScroll clears it once the last row leaves view.
			if ((this.totalPages > 0) && (this.dataSource != null)
					&& (paramAbsListView.getLastVisiblePosition() != this.lastVisibleIndex))
				this.needsMore = true;

		}
		if (i == 0)
		{
			// Page 1 is the floor: with firstLoadedPage 3 page 2 is requested, and with 1 nothing
			// is.
			if ((!this.loading) && (this.firstLoadedPage > 1))
			{
				this.requestPage = (-1 + this.firstLoadedPage);
				requestPage(false);
				handledTop = true;
			} else
				handledTop = false;

			if (handledTop)
				return;
		}

		j = paramAbsListView.getLastVisiblePosition();
		paramAbsListView.getCount();
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3)
	{
		if ((paramAbsListView.getLastVisiblePosition() < -1 + paramAbsListView
				.getCount()) && (this.needsMore) && (this.dataSource != null))
			this.needsMore = false;
	}

	private void requestPage(boolean paramBoolean)
	{
		new LoadPageTask(this, paramBoolean);
	}

	/**
	 * Called by LoadPageTask with requestPage and pageSize; there a ServerException with code 2222
	 * becomes an empty page.
	 */
	protected abstract PageResult<T> fetchPage(int page, int size) throws ServerException, NetworkException;

	public final int getTotalPages()
	{
		return this.totalPages;
	}

	/**
	 * Any value other than -1 stops LoadPageTask from filling totals from later results.
	 */
	protected final void setTotalPages(int paramInt)
	{
		this.totalPages = paramInt;
	}

	public final int getFirstPage()
	{
		return this.firstLoadedPage;
	}
}
