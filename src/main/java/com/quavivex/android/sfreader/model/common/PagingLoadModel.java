package com.quavivex.android.sfreader.model.common;

import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;

import java.util.ArrayList;

/**
 * Loads a list page by page. Each load fetches the page after the last one loaded; its items are
 * the result handed to onPostLoad and are also appended, on the UI thread, to the list getData
 * returns, which stays the same object for the life of the model.
 */
public abstract class PagingLoadModel<T> extends BaseLoadNetDataModel<ArrayList<T>> {

	private final ArrayList<T> mData = new ArrayList<T>();
	/** 已加载的页数 */
	private int mLoadedPageCount;
	/** 正在加载的页（从0开始） */
	private volatile int mLoadingPage;

	/**
	 * Fetches one page, on a worker thread.
	 * 
	 * @param pageIndex page to fetch, from 0
	 * @param pageItemSize items per page
	 * @return the page's items, or null when the page could not be had
	 */
	protected abstract ArrayList<T> onLoadCurrentPageData(int pageIndex, int pageItemSize, Object... params) throws Exception;

	/** 每页条目数 */
	protected abstract int getPageItemSize();

	/**
	 * Number of pages, or null while unknown; loading stops once that many pages are loaded.
	 */
	protected abstract Integer getPageSize();

	/**
	 * Page count if the page being loaded is the last one, for getPageSize to return once a short
	 * page shows the end is reached.
	 */
	protected int getLastPage() {
		return mLoadingPage + 1;
	}

	public ArrayList<T> getData() {
		return mData;
	}

	public int getLoadedPageCount() {
		return mLoadedPageCount;
	}

	public boolean hasNextPage() {
		Integer pageSize = getPageSize();
		return pageSize == null || mLoadedPageCount < pageSize;
	}

	/**
	 * Starts loading the next page, if there is one.
	 * 
	 * @return false when there is no next page or the start was refused
	 */
	public boolean loadPage(Object... params) {
		if (!hasNextPage()) {
			return false;
		}
		return start(params);
	}

	/**
	 * Forgets every loaded page, so the next loadPage fetches the first one again.
	 */
	public void reset() {
		cancel();
		mData.clear();
		mLoadedPageCount = 0;
	}

	@Override
	protected final ArrayList<T> onLoad(Object... params) throws Exception {
		mLoadingPage = mLoadedPageCount;
		return onLoadCurrentPageData(mLoadingPage, getPageItemSize(), params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected boolean dispatchOnPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object[] params) {
		if (isSuccess && !isCancel && result != null) {
			mData.addAll((ArrayList<T>) result);
			mLoadedPageCount = mLoadingPage + 1;
		}
		return super.dispatchOnPostLoad(result, tag, isSuccess, isCancel, params);
	}
}
