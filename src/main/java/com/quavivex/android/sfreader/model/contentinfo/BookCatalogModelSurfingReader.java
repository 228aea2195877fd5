/*
 * Loads a book's online chapter list page by page through PagingLoadModel and turns each Chapter
 * from AuthorizeUrlProvider into a BookCatalog entry. setmBookId must be called before loading,
 * because both the fetch and every entry use mBookId.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.BookCatalog;
import com.quavivex.android.reader.data.Chapter;
import com.quavivex.android.sfreader.model.common.PagingLoadModel;
import com.quavivex.android.sfreader.net.authorize.AuthorizeUrlProvider;

import java.util.ArrayList;

/**
 * <p>Description: 获取阅读器书籍目录<／p>
 */
public class BookCatalogModelSurfingReader extends PagingLoadModel<BookCatalog> {
	private String mBookId;
	private int mPageSize = Integer.MAX_VALUE;
	/**
	 * Chapters requested per page. The fetch offset is startPage times this value, so page 2
	 * starts at chapter 6000.
	 */
	private int mPageItemSize = 3000;
	
	public void setmBookId(String mBookId) {
		this.mBookId = mBookId;
	}
	
	@Override
	protected Integer getPageSize() {
		return mPageSize;
	}
	
	@Override
	protected int getPageItemSize() {
		return mPageItemSize;
	}
	
	@Override
	protected ArrayList<BookCatalog> onLoadCurrentPageData(int startPage,
			int endPage, Object... params) {
		ArrayList<BookCatalog> aList = new ArrayList<BookCatalog>();
		//获取在线书籍目录
		ArrayList<Chapter> chapters = AuthorizeUrlProvider.getInstance().getChapters(mBookId, startPage*getPageItemSize(), getPageItemSize());
		if (chapters != null) {
			for (int i = 0; i < chapters.size(); i++) {
				Chapter chapter = chapters.get(i);
				BookCatalog catalog = new BookCatalog();
				catalog.setBookId(mBookId);
				catalog.setName(chapter.getName());
				catalog.setCalpoint(chapter.getCalpoint()+"");
				// Path holds the index within this page only, so the first chapter of every page
				// gets "0".
				catalog.setPath(i+"");
				aList.add(catalog);
			}
		}else{
			// A null chapter list is returned as null, while an empty one yields an empty list.
			return null;
		}
		return aList;
	}
	
}
