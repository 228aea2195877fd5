package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderTouchHandler;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.BaseReaderView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.PdfView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.ReaderHost;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.TextPageView;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.TocItem;

import java.util.ArrayList;

/**
 * The read view as the reader screen uses it. Paging and progress are counted in pages over the
 * whole book where the view knows them; a PDF or text view counts its place (page, or character
 * offset) as getCurrentChapterIndex of getPageIndex; other views count in chapters.
 */
public final class ReadViewWrapper {

	private final ReaderHost host;

	public ReadViewWrapper(ReaderHost host) {
		this.host = host;
	}

	public final ReaderHost getHost() {
		return host;
	}

	public final View getContentView() {
		return host.getReaderView();
	}

	/**
	 * Readies the view before the book is opened.
	 */
	public final void prepare() {
		host.refreshPage();
	}

	/**
	 * Opens the book at the chapter and page; 1 on success, a negative error code otherwise.
	 */
	public final int openBook(int chapterIndex, int pageIndex, String key) {
		return host.openBook(chapterIndex, pageIndex, key);
	}

	private BaseReaderView pagedView() {
		return host instanceof BaseReaderView && ((BaseReaderView) host).getTotalPages() > 0 ? (BaseReaderView) host : null;
	}

	private boolean placeView() {
		return host instanceof PdfView || host instanceof TextPageView;
	}

	public final int getMaxProgress() {
		BaseReaderView view = pagedView();
		if (view != null) {
			return view.getTotalPages() - 1;
		}
		if (placeView()) {
			return host.getPageIndex();
		}
		ArrayList<TocItem> chapters = host.getChapterList();
		return chapters == null ? 0 : Math.max(0, chapters.size() - 1);
	}

	public final int getProgress() {
		BaseReaderView view = pagedView();
		if (view != null) {
			return Math.max(0, view.getGlobalPage());
		}
		return Math.max(0, host.getCurrentChapterIndex());
	}

	public final void setProgress(int progress) {
		BaseReaderView view = pagedView();
		if (view != null) {
			view.gotoGlobalPage(progress);
			return;
		}
		if (placeView()) {
			host.setPageIndex(progress);
			return;
		}
		ArrayList<TocItem> chapters = host.getChapterList();
		if (chapters != null && progress >= 0 && progress < chapters.size()) {
			host.gotoChapter(chapters.get(progress));
		}
	}

	public final void gotoPrevPage() {
		host.previousPage();
	}

	public final void gotoNextPage() {
		host.nextPage();
	}

	public final boolean hasPrevPage() {
		return host instanceof BaseReaderView ? ((BaseReaderView) host).hasPrevPage() : host.getPageIndex() > 0;
	}

	public final boolean hasNextPage() {
		return host instanceof BaseReaderView ? ((BaseReaderView) host).hasNextPage() : true;
	}

	/**
	 * The page shown in the current chapter.
	 */
	public final int getCurPageIndex() {
		return host.getPageIndex();
	}

	/**
	 * The places the progress counts: pages, characters or chapters, as getMaxProgress.
	 */
	public final int getPageCount() {
		return getMaxProgress() + 1;
	}

	/**
	 * Hands the text to the view: 1 from the search key and -1 from the submit button.
	 */
	public final void addComment(int code, String text) {
		host.addBookmark(code, text);
	}

	public final BookInfo getBookInfo() {
		return host.getBookInfo();
	}

	/**
	 * Offers a tap to the content of the page first.
	 */
	public final boolean handleTapEvent(MotionEvent event) {
		return host instanceof BaseReaderView && ((BaseReaderView) host).handleTap(event);
	}

	/**
	 * Hands a touch to the view, which turns pages, with the handler of the screen; a view that
	 * takes no handler (text, PDF) gets the touch alone.
	 */
	public final boolean handleTouch(MotionEvent event, ReaderTouchHandler handler) {
		return host.handleTouchWithHandler(event, handler) || host.handleTouch(event);
	}
}
