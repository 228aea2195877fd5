/*
 * Loads a monthly product's contents page by page, six items per page, asking for the total count
 * once and marking the end of paging when a page looks final.
 */
package com.quavivex.android.sfreader.model.monthly_detail;

import com.quavivex.android.reader.data.MonthlyProductContent;
import com.quavivex.android.sfreader.model.common.PagingLoadModel;
import com.quavivex.android.sfreader.net.client.AuthorizeUrlProvider;
import com.quavivex.android.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class MonthlyDetailInfoModel extends
		PagingLoadModel<List<MonthlyProductContent>> {

	private static final String TAG = MonthlyDetailInfoModel.class
			.getSimpleName();

	private String mProductId;
	private String mCoverSize;

	/**
	 * Stays at Integer.MAX_VALUE, so paging is open-ended, until a page result sets it from
	 * getLastPage().
	 */
	private int mPageSize = Integer.MAX_VALUE;
	/**
	 * Negative means the total has not been fetched; it is fetched once, before the first page.
	 */
	private int totalCount = -1;
	

	public MonthlyDetailInfoModel(String productId, String coverSize) {
		this.mProductId = productId;
		this.mCoverSize = coverSize;
	}

	@Override
	protected int getPageItemSize() {
		return 6;
	}

	@Override
	protected Integer getPageSize() {
		return mPageSize;
	}

	@Override
	protected ArrayList<List<MonthlyProductContent>> onLoadCurrentPageData(int pageIndex,
			int pagetItemSize, Object... params) {

		ArrayList<List<MonthlyProductContent>> monthlyProductList = new ArrayList<List<MonthlyProductContent>>();

		if (totalCount < 0) {
			getContext();
			totalCount = AuthorizeUrlProvider.getInstance().getMonthlyContentCount(
					mProductId);
		}

		getContext();
		// The offset is pageIndex times six, so page 2 asks from item 12.
		List<MonthlyProductContent> shelves = AuthorizeUrlProvider
				.getInstance().getMonthlyContents(mProductId,
						pageIndex * getPageItemSize(), pagetItemSize, mCoverSize);

		monthlyProductList.add(shelves);

		if (shelves != null) {
			// More than six items marks the last page and returns null instead of the list; fewer
			// than six, or exactly the total count (say total 6 and six returned), also marks the
			// last page but keeps the result.
			if (shelves.size() > getPageItemSize()) {
				mPageSize = getLastPage();
				return null;
			} else if (shelves.size() < getPageItemSize()) {
				mPageSize = getLastPage();
			} else if (shelves.size() == totalCount) {
				mPageSize = getLastPage();
			}
		}

		Logger2.logErrorWithTag(TAG, "--loadPage= " + pageIndex
				+ ",pagetItemSize = " + pagetItemSize + ",products = "
				+ shelves.toString());

		return monthlyProductList;
	}

}
