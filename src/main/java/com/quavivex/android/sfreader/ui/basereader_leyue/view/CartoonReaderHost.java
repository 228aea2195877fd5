package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderSettings;
import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderTouchHandler;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.TocItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The reader screen's side of a cartoon view (EpubCartoonView, NetEpubCartoonView): a chapter of a
 * cartoon book is one page, so chapter and page are the same index. Touches go to the view's
 * pager, which turns pages and zooms them itself; a cartoon has no text settings, selection or
 * search.
 */
public final class CartoonReaderHost implements ReaderHost {

	/**
	 * What a cartoon view tells of its book.
	 */
	interface Book {
		/** Opens the book off the main thread; 1 on success, a negative error code otherwise. */
		int openBook(int chapterIndex, int pageIndex, String key);

		ArrayList<TocItem> getChapterList();

		TocItem getChapter(int index);

		int indexOfChapter(TocItem item);

		BookInfo getInfo();
	}

	private final BaseCartoonView view;
	private final Book book;
	private final ShareParams params;

	public <V extends BaseCartoonView & Book> CartoonReaderHost(V view, ShareParams params) {
		this.view = view;
		this.book = view;
		this.params = params;
	}

	@Override
	public View getReaderView() {
		return view;
	}

	/**
	 * The touches the screen does not keep reach the pages, which turn on a drag or a tap at a side
	 * and zoom on a double tap.
	 */
	@Override
	public boolean handleTouch(MotionEvent event) {
		view.dispatchTouchEvent(event);
		return view.onTouch(event);
	}

	@Override
	public boolean handleTouchWithHandler(MotionEvent event, ReaderTouchHandler handler) {
		return false;
	}

	@Override
	public boolean handleKeyEvent(KeyEvent keyEvent) {
		return false;
	}

	@Override
	public void nextPage() {
		if (view.hasNext()) {
			view.nextPage();
		} else {
			view.onLastPage();
		}
	}

	@Override
	public void previousPage() {
		if (view.hasPrevious()) {
			view.prevPage();
		} else {
			view.onFirstPage();
		}
	}

	@Override
	public boolean nextPageVertical() {
		return false;
	}

	@Override
	public boolean previousPageVertical() {
		return false;
	}

	@Override
	public int openBook(int startChapterIndex, int startOffsetInChapter, String cebBookId) {
		return book.openBook(startChapterIndex, startOffsetInChapter, cebBookId);
	}

	@Override
	public void gotoBookmark(BookMark bookMark) {
		if (bookMark != null) {
			setPageIndex(bookMark.getChapterID());
		}
	}

	@Override
	public void gotoChapter(TocItem item) {
		setPageIndex(book.indexOfChapter(item));
	}

	@Override
	public ReaderSettings getReaderSettings() {
		return null;
	}

	@Override
	public void clearSelection() {
	}

	@Override
	public void addBookmark(int y, String note) {
	}

	@Override
	public boolean onLongTouch(MotionEvent e) {
		return false;
	}

	/**
	 * Shows the page (the chapter) of the index.
	 */
	@Override
	public void setPageIndex(int pageIndex) {
		if (pageIndex >= 0 && pageIndex < view.getPageCount()) {
			view.jumpToPage(pageIndex);
		}
	}

	@Override
	public boolean onDoubleTouch(MotionEvent e) {
		return false;
	}

	@Override
	public int getCurrentChapterIndex() {
		return view.currentIndex;
	}

	@Override
	public TocItem getCurrentChapter() {
		return book.getChapter(view.currentIndex);
	}

	@Override
	public int getScreenWidth() {
		return view.getWidth();
	}

	@Override
	public int getScreenHeight() {
		return view.getHeight();
	}

	/**
	 * A bookmark of the page shown: its chapter, with the chapter's title as its name. Null while no
	 * page is shown.
	 */
	@Override
	public BookMark getCurrentBookmark() {
		if (view.currentIndex < 0 || view.textLayout == null || !view.textLayout.isReady()) {
			return null;
		}
		TocItem chapter = getCurrentChapter();
		String title = chapter != null ? chapter.getTitle() : String.valueOf(view.currentIndex + 1);
		BookMark bookMark = new BookMark();
		bookMark.setContentID(params.getBookId());
		bookMark.setContentName(params.getBookName());
		bookMark.setAuthor(params.getAuthor());
		bookMark.setLogoUrl(params.getShareText());
		bookMark.setUserID(UserPrefs.getInstance(view.getContext()).getUserId());
		bookMark.setChapterID(view.currentIndex);
		bookMark.setChapterName(title);
		bookMark.setBookmarkName(title);
		bookMark.setPosition(0);
		bookMark.setBookmarkType(0);
		bookMark.setSoftDelete(0);
		bookMark.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		return bookMark;
	}

	@Override
	public BookMark getLastBookmark() {
		return getCurrentBookmark();
	}

	@Override
	public void showMenu() {
	}

	@Override
	public void hideMenu() {
	}

	@Override
	public int getPageIndex() {
		return Math.max(0, view.currentIndex);
	}

	@Override
	public ArrayList<TocItem> getChapterList() {
		return book.getChapterList();
	}

	@Override
	public BookInfo getBookInfo() {
		return book.getInfo();
	}

	@Override
	public void refreshPage() {
		view.refresh();
	}

	@Override
	public void release() {
		view.release();
	}
}
