package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.common.PagingLoadModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The digests of one book from the local digest store, newest first, page by page. The book is
 * the one of the digest record given (its chapter id holds the content id).
 */
public class MyDigestInfoModelLeyue extends PagingLoadModel<ReadingPosition> {

	private static final int PAGE_ITEM_SIZE = 20;

	private final ReadingPosition mBookDigest;

	/** 总页数，首次加载后得知 */
	private volatile Integer mPageSize;

	public MyDigestInfoModelLeyue(ReadingPosition bookDigest) {
		mBookDigest = bookDigest;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList<ReadingPosition> onLoadCurrentPageData(int pageIndex, int pageItemSize, Object... params) {
		ArrayList<ReadingPosition> digests = BookDigestDB.getInstance().getDigestsByContentId(mBookDigest.getTitle());
		if (digests == null) {
			digests = new ArrayList<ReadingPosition>();
		}
		Collections.sort(digests, new DigestTimeComparator(this));
		int total = digests.size();
		mPageSize = (total + pageItemSize - 1) / pageItemSize;
		int from = Math.min(pageIndex * pageItemSize, total);
		int to = Math.min(from + pageItemSize, total);
		return new ArrayList<ReadingPosition>(digests.subList(from, to));
	}

	@Override
	protected int getPageItemSize() {
		return PAGE_ITEM_SIZE;
	}

	@Override
	protected Integer getPageSize() {
		return mPageSize;
	}
}
