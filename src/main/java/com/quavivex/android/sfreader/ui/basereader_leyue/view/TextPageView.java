/*
 * A text-book reader view built on BaseTextReaderView. openBook chooses UmdBookReader or
 * TxtBookReader and opens the book file with the app cache directory. That reader holds the
 * chapter and position, and this view answers its questions about characters per line and lines
 * per page. Each page is recorded once into a PageCache, front for the page shown and back for the
 * page being turned to. The recording holds the background, title, progress footer and text, and
 * it is replayed until the size changes or resetProgressRect drops it. Page moves go through the
 * inherited gotoPage, which ends in onPageUpdate.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.ui.basereader_leyue.reading.ReaderSettings;
import com.quavivex.android.sfreader.ui.basereader_leyue.reading.ReaderTouchHandler;
import com.quavivex.android.sfreader.util.AppConfig;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.TocItem;
import com.quavivex.lereader.core.text.PageCache;
import com.quavivex.lereader.core.text.PagePicture;
import com.quavivex.lereader.core.textbook.TextBookHost;
import com.quavivex.lereader.core.textbook.TextBookReader;
import com.quavivex.lereader.core.textbook.txt.TxtBookReader;
import com.quavivex.lereader.core.textbook.umd.UmdBookReader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class TextPageView extends BaseTextReaderView implements TextBookHost {
	/**
	 * Null before openBook succeeds and after release; getChapterList, getPageIndex, the range
	 * methods and others use it without a check, so they need an open book.
	 */
	TextBookReader reader;

	private UserPrefs settingsHelper;

	public TextPageView(Context context, ShareParams readerModel,
			ReaderConfig controller) {
		super(context, readerModel, controller);
	}

	@Override
	public void refreshPage() {
		// The MAX_VALUE and MIN_VALUE sentinels mean there is no position yet, so the first
		// onPageUpdate sees a changed chapter and loads it instead of seeking.
		startOffset = Integer.MAX_VALUE;
		lastOffset = Integer.MIN_VALUE;
		chapterIndex = Integer.MAX_VALUE;
		startChapter = Integer.MAX_VALUE;
		settingsHelper = UserPrefs
				.getInstance(getContext());
	}

	/**
	 * Loads the chapter at the offset when the chapter changes; within the same chapter the reader
	 * only seeks.
	 */
	@Override
	protected void onPageUpdate(int lastChapter, int lastOffset, boolean updateUI) {
		if (reader != null) {
			if (lastChapter != chapterIndex) {
				reader.loadChapter(lastChapter, lastOffset);
			} else {
				reader.seekTo(lastOffset);
			}
		}
	}

	/**
	 * The base class is released first, then the reader is closed and nulled.
	 */
	@Override
	public void release() {
		super.release();
		if (reader != null) {
			reader.close();
			reader = null;
		}
	}

	/**
	 * Each chapter name becomes a TocItem whose index is its list position, which gotoChapter uses
	 * as the chapter to open; a null name list gives null.
	 */
	@Override
	public ArrayList<com.quavivex.lereader.core.format.TocItem> getChapterList() {
		return toBookmarkItems(reader.getChapterNames());
	}

	private static ArrayList<com.quavivex.lereader.core.format.TocItem> toBookmarkItems(
			ArrayList<String> chapters) {
		if (chapters != null) {
			ArrayList<com.quavivex.lereader.core.format.TocItem> entries = new ArrayList<com.quavivex.lereader.core.format.TocItem>();
			for (int i = 0; i < chapters.size(); i++) {
				com.quavivex.lereader.core.format.TocItem tocItem = new com.quavivex.lereader.core.format.TocItem(
						null, i);
				tocItem.setHref(chapters.get(i));
				entries.add(tocItem);
			}
			return entries;
		}
		return null;
	}

	/**
	 * Stays in the current chapter and moves to the given offset.
	 */
	@Override
	public void setPageIndex(int pageIndex) {
		gotoPage(chapterIndex, pageIndex, true);
	}

	@Override
	public void gotoChapter(com.quavivex.lereader.core.format.TocItem chapterTocItem) {
		gotoPage(chapterTocItem.getIndex(), 0, true);
	}

	@Override
	public BookMark getCurrentBookmark() {
		ShareParams p = readerModel;
		// Null is returned when chapterIndex is outside 0..chapterCount-1, e.g. while it still
		// holds the MAX_VALUE set in refreshPage.
		if (p == null || reader == null || chapterIndex < 0
				|| chapterIndex >= reader.getChapterCount()) {
			return null;
		}
		BookMark book = null;
		book = new BookMark();
		book.setAuthor(p.getAuthor());
		book.setContentID(p.getBookId());
		book.setBookmarkName(p.getBookName());
		book.setUserID(settingsHelper.getUserId());
		book.setSoftDelete(0);
		if (book != null) {
			book.setBookmarkType(0);
			book.setChapterID(chapterIndex);
			book.setPosition(reader.position);
		}
		return book;
	}

	@Override
	public BookMark getLastBookmark() {
		return null;
	}

	/**
	 * Returns the reader's total length, which drawProgressFooter and onPageChangeNotify pair with
	 * the reader's position.
	 */
	@Override
	public int getPageIndex() {
		return reader.getTotalLength();
	}

	@Override
	public int getCurrentChapterIndex() {
		return reader.position;
	}

	@Override
	public boolean onDoubleTouch(MotionEvent e) {
		return false;
	}

	@Override
	public View getReaderView() {
		return this;
	}

	@Override
	protected boolean canSlideTo(int offset) {
		return false;
	}

	private static PageCache createLayout(int width, int height) {
		return new PagePicture(width, height);
	}

	/**
	 * The reader is told that a page turn ended with the given visibility before the caches are
	 * swapped.
	 */
	@Override
	public void onVisibilityChanged(boolean isVisible) {
		super.onVisibilityChanged(isVisible);
		if (reader != null) {
			reader.onPageTurnFinished(isVisible);
		}
		// A false flag promotes the recorded back page to the front so its drawing is kept; in
		// every case the back page is dropped, so the next turn records a fresh one.
		if (!isVisible) {
			frontPage = backPage;
		}
		backPage = null;
	}

	protected PageCache frontPage;
	protected PageCache backPage;

	/**
	 * Returns false without a reader, so nothing is drawn. currPage picks the front cache,
	 * otherwise the back one.
	 */
	@Override
	protected boolean drawPage(Canvas c, boolean currPage, int width, int height) {
		if (reader == null) {
			return false;
		}
		if (currPage) {
			// A page is re-recorded only when its cache is missing or was made for another size;
			// otherwise the recording is replayed.
			if (frontPage == null || !frontPage.matchesSize(width, height)) {
				frontPage = createLayout(width, height);
				drawProgressFooter(frontPage.beginRecording(getWidth(), getHeight()));
			}
			if (frontPage != null) {
				frontPage.draw(c);
			}
		} else {
			if (backPage == null || !backPage.matchesSize(width, height)) {
				backPage = createLayout(width, height);
				drawProgressFooter(backPage.beginRecording(getWidth(), getHeight()));
			}
			if (backPage != null) {
				backPage.draw(c);
			}
		}
		return true;
	}

	/**
	 * Records one full page into the cache canvas: background, chapter title, percent footer and
	 * the reader's text. save and restore keep the cache canvas state unchanged afterwards.
	 */
	private void drawProgressFooter(Canvas c) {
		c.save();
		drawBackground(c);
		String title = reader.getChapterName();
		drawTitle(c, title);
		int crtPagePos = reader.position;
		int totalPages = reader.getTotalLength();
		DecimalFormat df = new DecimalFormat("0.00");
		// For example, position 250 of length 1000 gives 25.00%; the clamp keeps the shown value
		// within 0..100.
		float progress = (crtPagePos * 100.0f) / (totalPages * 1.0f);
		progress = progress > 100.0f ? 100.0f : progress < 0.0f ? 0.0f
				: progress;
		String footerText = df.format(progress) + "%";
		drawFooter(c, footerText);
		Rect contentRect = getContentRect();
		Paint.FontMetrics f = paint.getFontMetrics();
		// Text starts half a line height below the content top, and each line advances by the font
		// spacing plus the configured line spacing.
		float textHeight = f.bottom - f.top;
		reader.draw(c, contentRect.left, textHeight / 2.0f + contentRect.top,
				paint, paint.getFontSpacing() + spacing.getLineSpacing(),
				contentRect.width());
		c.restore();
	}

	/**
	 * Drops both caches, reflows the reader when needLayout is set, and goes back to the stored
	 * start chapter and offset without the UI update flag.
	 */
	@Override
	protected void resetProgressRect(boolean needLayout) {
		if (reader != null) {
			frontPage = null;
			backPage = null;
			if (needLayout) {
				reader.relayout();
			}
			frontPage = null;
			backPage = null;
			gotoPage(startChapter, startOffset, false);
		}
	}

	/**
	 * Reports the reader's position and total length as the page and the page count.
	 */
	@Override
	protected void onPageChangeNotify(int chapterIndex, int pageOffset) {
		if (reader != null) {
			controller.onPageChange(reader.position, reader.getTotalLength());
		}
	}

	/**
	 * Ignores the touch point and returns the reader's previous page range.
	 */
	@Override
	protected int[] getTouchRegion(int x, int y) {
		return reader.getPreviousPageRange();
	}

	/**
	 * Ignores both offsets and returns the reader's next page range.
	 */
	@Override
	protected int[] getPageRange(int startOffset, int lastOffset) {
		return reader.getNextPageRange();
	}

	@Override
	protected void onNoPreviousContent() {
		controller.onNotPreContent();
	}

	@Override
	protected void onNoNextContent() {
		controller.onNotNextContent();
	}

	/**
	 * Counts the characters of text, measured forward, that fit on one line of the content width.
	 */
	@Override
	public int fitCharCount(String text) {
		Rect rect = getContentRect();
		// Before layout the content rect is empty, so the display width minus the side padding is
		// used instead.
		int width = (rect.width() <= 0) ? (getResources().getDisplayMetrics().widthPixels
				- paddingLeft - paddingRight)
				: rect.width();
		int count = paint.breakText(text, true, width, null);
		return count;
	}

	/**
	 * Uses the same fallback to the display height as fitCharCount when the content rect is empty.
	 */
	@Override
	public int getLinesPerPage() {
		Rect rect = getContentRect();
		int height = (rect.height() <= 0) ? (getResources().getDisplayMetrics().heightPixels
				- paddingTop - paddingBottom)
				: rect.height();
		float spacing = paint.getFontSpacing() + this.spacing.getLineSpacing();
		// Rounding can count a partial line; for example, a height of 1030 with 40 font spacing
		// plus 10 line spacing gives 20.6, which rounds to 21.
		int totalLines = Math.round(height / spacing);
		return totalLines;
	}

	/**
	 * Returns the reader's chapter count.
	 */
	@Override
	protected Integer getCurrentPageIndex() {
		return reader.getChapterCount();
	}

	/**
	 * Hands the chapter list to a ChapterChangeTask run through runTask.
	 */
	@Override
	public void loadChapters(ArrayList<String> allChapters) {
		runTask(new ChapterChangeTask(this, allChapters));
	}

	/**
	 * The search in the book, as PdfView's: step 1 on from the page shown, -1 back; the page of the
	 * match is shown, or the reader is told that nothing was found.
	 */
	@Override
	public void addBookmark(int step, String key) {
		if (TextUtils.isEmpty(key)) {
			ToastUtils.showShortToastRes(getContext(), R.string.pdf_search_null);
			return;
		}
		// A missing reader counts as no match, and a negative result from find means nothing was
		// found.
		int found = reader == null ? -1 : reader.find(key, step);
		if (found < 0) {
			ToastUtils.showShortToastRes(getContext(), R.string.sf_search_null);
			return;
		}
		// The seek comes first so that the reader's chapter index and position describe the match
		// when gotoPage reads them.
		reader.seekTo(found);
		gotoPage(reader.getChapterIndex(), reader.position, true);
	}

	/**
	 * The start position is stored first so resetProgressRect can later return to it.
	 */
	@Override
	public int openBook(int startChapter, int startOffset,
			String chapterPath) {
		this.startChapter = startChapter;
		this.startOffset = startOffset;
		// The suffix test is case-sensitive; for example, a path ending in ".UMD" gets
		// TxtBookReader.
		if (readerModel.getSummary().endsWith("umd")) {
			reader = new UmdBookReader(this);
		} else {
			reader = new TxtBookReader(this);
		}
		try {
			reader.open(readerModel.getSummary(), AppConfig.CACHE_DIR);
		} catch (Exception e) {
			reader = null;
		}
		runTask(new LayoutRequestTask(this));
		return reader != null ? 1 : -1;
	}

	@Override
	public boolean onLongTouch(MotionEvent e) {
		return false;
	}

	@Override
	public boolean handleKeyEvent(KeyEvent event) {
		return false;
	}

	/**
	 * Restores the chapter id and offset that getCurrentBookmark stores.
	 */
	@Override
	public void gotoBookmark(BookMark bookmark) {
		gotoPage(bookmark.getChapterID(), bookmark.getPosition(), true);
	}

	@Override
	public int getScreenWidth() {
		return 0;
	}

	@Override
	public int getScreenHeight() {
		return 0;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public BookInfo getBookInfo() {
		BookInfo bookInfo = new BookInfo();
		bookInfo.author = readerModel.getAuthor();
		bookInfo.id = readerModel.getBookId();
		bookInfo.title = readerModel.getBookName();
		return bookInfo;
	}

	/**
	 * Builds a new item from the reader's current chapter name and index instead of looking it up
	 * in getChapterList; without a reader it returns null.
	 */
	@Override
	public TocItem getCurrentChapter() {
		TocItem itemCurr = null;
		if (reader != null) {
			String chapterName = reader.getChapterName();
			int chapterIndex = reader.getChapterIndex();
			itemCurr = new TocItem(null, chapterIndex);
			itemCurr.setHref(chapterName);
		}
		return itemCurr;
	}

	@Override
	public boolean handleTouchWithHandler(MotionEvent e,
			ReaderTouchHandler readerTouchHandler) {
		return false;
	}

	@Override
	public ReaderSettings getReaderSettings() {
		return null;
	}

}
