package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.model.common.PagingLoadModel;
import com.quavivex.android.sfreader.net.provider.AuthorizeUrlProvider;

import java.util.ArrayList;

/**
 * 我的订购：用户已订购的内容，按页从天翼阅读开放接口读取
 */
public class MyOrderModel extends PagingLoadModel<ContentInfo> {

	/**
	 * null while the last page is unknown; set once a page comes back shorter than a full page.
	 */
	private Integer mPageSize;

	@Override
	protected ArrayList<ContentInfo> onLoadCurrentPageData(int pageIndex, int pageItemSize, Object... params) {
		ArrayList<ContentInfo> page = AuthorizeUrlProvider.getInstance().getOrderedContents(pageIndex * pageItemSize,
				pageItemSize);
		if (page != null && page.size() < pageItemSize) {
			mPageSize = getLastPage();
		}
		return page;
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
