/*
 * Serves monthly products through the paging model. Each page request fetches the full list from
 * the authorize URL provider and ignores the page index and size it is given. Once a result's size
 * differs from the page item size, the model records the last page.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.reader.data.MonthlyProduct;
import com.quavivex.android.sfreader.model.common.PagingLoadModel;
import com.quavivex.android.sfreader.net.provider.AuthorizeUrlProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的包月产品组
 * 
 */
public class MyMonthProductModel extends PagingLoadModel<MonthlyProduct> {

	/**
	 * Starts unbounded, so paging continues until a fetched list's size differs from 20; for
	 * example, a list of 7 products pins the page count to the last page.
	 */
	private int mPageSize = Integer.MAX_VALUE;

	@Override
	protected ArrayList<MonthlyProduct> onLoadCurrentPageData(int pageIndex,
			int pageItemSize, Object... params) {
		getContext();
		List<MonthlyProduct> tempDatas = AuthorizeUrlProvider.getInstance()
				.getMonthlyProducts();
		if (null != tempDatas) {
			if (tempDatas.size() != getPageItemSize()) {
				mPageSize = getLastPage();
			}
			return (ArrayList<MonthlyProduct>) tempDatas;
		}
		return null;
	}

	@Override
	protected int getPageItemSize() {
		return 20;
	}

	@Override
	protected Integer getPageSize() {
		return mPageSize;
	}

}
