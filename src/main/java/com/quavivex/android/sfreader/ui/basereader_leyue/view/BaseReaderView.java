package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.ui.basereader_leyue.ReaderBook;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderTouchHandler;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.BookInfo2;
import com.quavivex.lereader.core.format.TocItem;
import com.quavivex.lereader.core.text.TextConfig;
import com.quavivex.lereader.core.text.TextHost;
import com.quavivex.lereader.core.text.TextPager;
import com.quavivex.lereader.core.text.html.ResourceLoader;
import com.quavivex.lereader.core.text.html.StyleSheetSource;
import com.quavivex.lereader.core.text.html.TagListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A reader view for books whose chapters are HTML. The chapters are laid out into pages by a
 * TextPager; a position is a chapter index and a page index in that chapter. Subclasses supply the
 * chapter list, the chapter text and the resources, and tell which chapters are locked.
 */
public abstract class BaseReaderView extends ClockReadView {

	public static final String TAG = BaseReaderView.class.getSimpleName();

	/** The book and its sale state. The views use both names for it. */
	protected ReaderBook bookState;
	protected ReaderBook readState;

	/** The reader screen; the views use each of these names for it. */
	protected ReaderConfig chargeManager;
	protected ReaderConfig readerCallback;

	/** Settings of the signed-in user. */
	protected UserPrefs settings;

	/** Lays the chapters out into pages. */
	protected TextPager textLayout;

	private final TextHost layoutHost = new LayoutHost();

	/** Number of chapters that may be opened; 0 until loadChapters. */
	private int chapterCount;

	private int currentChapter;
	private int currentPage;
	private int targetChapter = -1;
	private int targetPage = -1;

	/** Character offset in the current chapter to go to once its pages are known, or -1. */
	private int pendingOffset = -1;

	/** Time and place of the press that may start a selection; pressTime is -1 when it cannot. */
	private long pressTime = -1;
	private int pressX;
	private int pressY;
	/** Offsets in the current chapter where the selection starts and ends; -1 for none. */
	private int selectStart = -1;
	private int selectEnd = -1;
	/** Marks the selected text and the last search match. */
	private final BackgroundColorSpan selectionSpan = new BackgroundColorSpan(0x6633B5E5);
	/** The last key searched for and where it was found. */
	private String searchKey;
	private int searchChapter = -1;
	private int searchOffset = -1;

	public BaseReaderView(Context context, ShareParams readerModel, ReaderConfig controller) {
		super(context, readerModel, controller);
		bookState = new ReaderBook(readerModel);
		readState = bookState;
		chargeManager = controller;
		readerCallback = controller;
		settings = UserPrefs.getInstance(context);
		textLayout = new TextPager(context, layoutHost, false);
	}

	/**
	 * The book with the sale state the view has learned.
	 */
	public final ReaderBook getReaderBook() {
		return bookState;
	}

	// ---- what subclasses supply

	/** The HTML of the chapter. */
	public abstract String getChapterContent(int chapterIndex);

	/** Styles of the HTML. */
	public abstract StyleSheetSource getPageProvider();

	/** Images, fonts and other resources of the HTML. */
	public abstract ResourceLoader getContentSource();

	protected abstract int indexOfChapter(TocItem chapter);

	protected abstract TocItem getChapter(int chapterIndex);

	protected abstract String getChapterTitle(int chapterIndex);

	/**
	 * The chapters of the book; empty unless the subclass keeps its own list.
	 */
	public ArrayList<TocItem> getChapters() {
		return new ArrayList<TocItem>();
	}

	@Override
	public ArrayList<TocItem> getChapterList() {
		return getChapters();
	}

	/**
	 * Whether the chapter may not be shown now. Called before a turn enters another chapter.
	 */
	protected boolean isChapterLocked(int chapterIndex) {
		return false;
	}

	/**
	 * Whether the up and down keys also turn pages.
	 */
	protected boolean supportsVerticalScroll() {
		return true;
	}

	/**
	 * Opens the book in the background and returns 1 on success or a negative error code.
	 * The default hands the call to loadBook.
	 */
	@Override
	public int openBook(int startChapterIndex, int startOffsetInChapter, String key) {
		return loadBook(startChapterIndex, startOffsetInChapter, key);
	}

	/**
	 * Loads the book for openBook; returns -1 unless a subclass loads it.
	 */
	public int loadBook(int startChapterIndex, int startOffsetInChapter, String key) {
		return -1;
	}

	// ---- threads

	/** Runs the task on the main thread. */
	protected final void postTask(Runnable task) {
		uiHandler.post(task);
	}

	/** Runs the task on the main thread. */
	protected final void postOnUi(Runnable task) {
		uiHandler.post(task);
	}

	/** Runs the task on the main thread. */
	protected final void addTask(Runnable task) {
		uiHandler.post(task);
	}

	// ---- layout

	/**
	 * Starts the layout of count chapters and shows the given page of the given chapter. Chapters
	 * from count on are not opened, which limits trial reading.
	 */
	final void loadChapters(int count, int chapterIndex, int pageOffset) {
		chapterCount = count;
		currentChapter = Math.max(0, Math.min(chapterIndex, count - 1));
		currentPage = Math.max(0, pageOffset);
		pendingOffset = -1;
		startLayout();
	}

	/**
	 * The same as loadChapters, for the views that learn the chapter count later.
	 */
	final void updatePageCount(int count, int chapterIndex, int pageOffset) {
		loadChapters(count, chapterIndex, pageOffset);
	}

	private void startLayout() {
		if (chapterCount <= 0 || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		setLoading(true);
		textLayout.reset();
		Rect bounds = getContentRect();
		TextPaint layoutPaint = new TextPaint(paint);
		int lineHeight = (int) (layoutPaint.getFontSpacing() + style.getLineSpacingPixels());
		int lineCount = lineHeight > 0 ? bounds.height() / lineHeight : 0;
		TextConfig config = new TextConfig(null, layoutPaint, bounds, new Rect(0, 0, bounds.width(), bounds.height()),
				(int) (layoutPaint.getTextSize() * 2), lineCount, null);
		textLayout.init(config, chapterCount, currentChapter);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw || h != oldh) {
			rememberPosition();
			startLayout();
		}
	}

	/**
	 * Keeps the offset of the shown page so a new layout returns to the same text.
	 */
	private void rememberPosition() {
		if (textLayout.isReady()) {
			int offset = textLayout.getOffset(currentChapter, currentPage);
			if (offset >= 0) {
				pendingOffset = offset;
			}
		}
	}

	@Override
	protected void resetProgressRect(boolean needLayout) {
		super.resetProgressRect(needLayout);
		if (needLayout) {
			rememberPosition();
			startLayout();
		} else {
			textLayout.clearSelection();
		}
	}

	/**
	 * Goes to the page of the chapter that holds the character offset, once its pages are known.
	 */
	private boolean applyPendingOffset() {
		if (pendingOffset < 0) {
			return true;
		}
		int pages = textLayout.getPageLength(currentChapter);
		if (pages < 0) {
			return false;
		}
		int page = 0;
		for (int i = 0; i < pages; i++) {
			int start = textLayout.getOffset(currentChapter, i);
			if (start >= 0 && start <= pendingOffset) {
				page = i;
			} else if (start > pendingOffset) {
				break;
			}
		}
		currentPage = page;
		pendingOffset = -1;
		return true;
	}

	private void notifyPageChange() {
		if (controller != null) {
			int global = textLayout.getGlobalOffset(currentChapter, currentPage);
			int total = textLayout.getTotalCount();
			if (global >= 0 && total > 0) {
				controller.onPageChange(global, total);
			} else {
				controller.onPageChange(currentPage, Math.max(1, textLayout.getPageLength(currentChapter)));
			}
		}
	}

	// ---- turning

	private int[] nextPosition(boolean forward) {
		if (!textLayout.isReady()) {
			return null;
		}
		int[] pos = forward ? textLayout.findNextPosition(currentChapter, currentPage)
				: textLayout.findPrevPosition(currentChapter, currentPage);
		if (pos == null || pos[0] < 0 || pos[0] >= chapterCount) {
			return null;
		}
		return pos;
	}

	@Override
	public boolean hasNextPage() {
		return nextPosition(true) != null;
	}

	@Override
	public boolean hasPrevPage() {
		return nextPosition(false) != null;
	}

	@Override
	public Integer getNextPage() {
		int[] pos = nextPosition(true);
		if (pos != null && pos[0] != currentChapter && isChapterLocked(pos[0])) {
			return null;
		}
		return super.getNextPage();
	}

	@Override
	public Integer getPrevPage() {
		int[] pos = nextPosition(false);
		if (pos != null && pos[0] != currentChapter && isChapterLocked(pos[0])) {
			return null;
		}
		return super.getPrevPage();
	}

	@Override
	protected void prepareTarget(boolean forward) {
		int[] pos = nextPosition(forward);
		if (pos != null) {
			targetChapter = pos[0];
			targetPage = pos[1];
		} else {
			targetChapter = currentChapter;
			targetPage = currentPage;
		}
	}

	@Override
	protected void commitTarget(boolean forward) {
		if (targetChapter >= 0) {
			currentChapter = targetChapter;
			currentPage = targetPage;
		}
		targetChapter = -1;
		targetPage = -1;
		notifyPageChange();
	}

	@Override
	protected void onNoPreviousContent() {
		if (controller != null && textLayout.isReady() && currentChapter == 0) {
			controller.onNotPreContent();
		}
	}

	@Override
	protected void onNoNextContent() {
		if (controller != null && textLayout.isReady() && currentChapter >= chapterCount - 1) {
			controller.onNotNextContent();
		}
	}

	// ---- drawing

	@Override
	protected boolean drawPage(Canvas c, boolean currPage, int width, int height) {
		if (!textLayout.isReady()) {
			return false;
		}
		int chapter = currPage || targetChapter < 0 ? currentChapter : targetChapter;
		int page = currPage || targetChapter < 0 ? currentPage : targetPage;
		drawBackground(c);
		drawTitle(c, getChapterTitle(chapter));
		int pages = textLayout.getPageLength(chapter);
		drawFooter(c, pages > 0 ? (page + 1) + "/" + pages : "");
		textLayout.draw(c, chapter, page, currentChapter, currentPage);
		return true;
	}

	// ---- ReaderHost

	@Override
	public View getReaderView() {
		return this;
	}

	/**
	 * Offers a tap to the content of the page, such as a link or a clip. Returns true when the
	 * content used it.
	 */
	public final boolean handleTap(MotionEvent event) {
		return textLayout.isReady()
				&& textLayout.handleTouch(this, (int) event.getX(), (int) event.getY(), currentChapter, currentPage);
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && handleTap(event)) {
			return true;
		}
		return handlePageTouch(event);
	}

	@Override
	public boolean handleTouchWithHandler(MotionEvent event, ReaderTouchHandler handler) {
		if (handler != null && event.getAction() == MotionEvent.ACTION_UP && handler.shouldIntercept(event)) {
			return true;
		}
		boolean handled = handleTouch(event);
		if (!handled && handler != null) {
			handler.dispatchReplayDown(event);
		}
		return handled;
	}

	@Override
	public boolean handleKeyEvent(KeyEvent keyEvent) {
		if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		switch (keyEvent.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			nextPage();
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			previousPage();
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return nextPageVertical();
		case KeyEvent.KEYCODE_DPAD_UP:
			return previousPageVertical();
		default:
			return false;
		}
	}

	@Override
	public void nextPage() {
		turnNextPage();
	}

	@Override
	public void previousPage() {
		turnPrevPage();
	}

	@Override
	public boolean nextPageVertical() {
		return supportsVerticalScroll() && turnNextPage();
	}

	@Override
	public boolean previousPageVertical() {
		return supportsVerticalScroll() && turnPrevPage();
	}

	/**
	 * Opens the chapter of the bookmark at the character offset it keeps.
	 */
	@Override
	public void gotoBookmark(BookMark bookMark) {
		if (bookMark != null) {
			gotoOffset(bookMark.getChapterID(), bookMark.getPosition());
		}
	}

	/**
	 * Shows the page of the chapter holding the character offset.
	 */
	public final void gotoOffset(int chapterIndex, int offset) {
		if (chapterIndex < 0 || chapterIndex >= chapterCount || isChapterLocked(chapterIndex)) {
			return;
		}
		currentChapter = chapterIndex;
		currentPage = 0;
		pendingOffset = Math.max(0, offset);
		if (applyPendingOffset()) {
			notifyPageChange();
		}
		invalidate();
	}

	@Override
	public void gotoChapter(TocItem item) {
		int index = item == null ? -1 : indexOfChapter(item);
		if (index >= 0) {
			gotoOffset(index, 0);
		}
	}

	@Override
	public void clearSelection() {
		textLayout.clearSelection();
		invalidate();
	}

	/**
	 * Searches the book for the key, as PdfView does: step 1 goes on from the page shown, -1 back
	 * from it, and a search again for the same key in the same chapter goes on from the last match.
	 * Shows the page of the match with the key marked, or tells the reader that nothing was found.
	 */
	@Override
	public void addBookmark(int step, String key) {
		if (TextUtils.isEmpty(key)) {
			ToastUtils.showShortToastRes(getContext(), R.string.pdf_search_null);
			return;
		}
		int from = key.equals(searchKey) && searchChapter == currentChapter ? searchOffset + step
				: Math.max(0, textLayout.getOffset(currentChapter, currentPage)) - (step < 0 ? 1 : 0);
		for (int chapter = currentChapter; chapter >= 0 && chapter < chapterCount && !isChapterLocked(chapter); chapter += step) {
			String text = textLayout.getText(chapter, 0, Integer.MAX_VALUE);
			if (text == null) {
				// a chapter not laid out yet: its text as the HTML gives it
				text = android.text.Html.fromHtml(getChapterContent(chapter)).toString();
			}
			if (chapter != currentChapter) {
				from = step > 0 ? 0 : text.length();
			}
			int found = step > 0 ? text.indexOf(key, from) : text.lastIndexOf(key, from);
			if (found >= 0) {
				textLayout.removeSpan2(searchChapter, selectionSpan);
				searchKey = key;
				searchChapter = chapter;
				searchOffset = found;
				gotoOffset(chapter, found);
				textLayout.setSpan2(chapter, selectionSpan, found, found + key.length());
				return;
			}
		}
		ToastUtils.showShortToastRes(getContext(), R.string.sf_search_null);
	}

	/**
	 * Selects text for a digest: a press held still for the long press time starts the selection
	 * at the character under it, a drag then takes the text up to the character under the finger,
	 * and lifting the finger keeps that text as a digest of the book. Returns true for the events
	 * of such a touch, which then turn no page.
	 */
	@Override
	public boolean onLongTouch(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressTime = e.getEventTime();
			pressX = (int) e.getX();
			pressY = (int) e.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			if (selectStart < 0) {
				if (pressTime < 0 || e.getEventTime() - pressTime < ViewConfiguration.getLongPressTimeout()) {
					// moved away before the long press time: a drag, which turns pages
					if (Math.hypot(e.getX() - pressX, e.getY() - pressY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
						pressTime = -1;
					}
					return false;
				}
				selectStart = textLayout.hitTestIndex(currentChapter, currentPage, pressX, pressY);
				if (selectStart < 0) {
					pressTime = -1;
					return false;
				}
			}
			int end = textLayout.hitTestIndex(currentChapter, currentPage, (int) e.getX(), (int) e.getY());
			if (end >= 0) {
				selectEnd = end;
				textLayout.setSpan2(currentChapter, selectionSpan, Math.min(selectStart, selectEnd), Math.max(selectStart, selectEnd) + 1);
			}
			return true;
		case MotionEvent.ACTION_UP:
			pressTime = -1;
			if (selectStart < 0) {
				return false;
			}
			if (selectEnd >= 0) {
				saveDigest(Math.min(selectStart, selectEnd), Math.max(selectStart, selectEnd) + 1);
			}
			textLayout.removeSpan2(currentChapter, selectionSpan);
			selectStart = -1;
			selectEnd = -1;
			return true;
		case MotionEvent.ACTION_CANCEL:
			pressTime = -1;
			if (selectStart >= 0) {
				textLayout.removeSpan2(currentChapter, selectionSpan);
			}
			selectStart = -1;
			selectEnd = -1;
			return false;
		default:
			return false;
		}
	}

	/**
	 * Keeps the text of the current chapter from start to end as a digest of the book: the book id
	 * as its title, the book and chapter names, and its place (start offset and length). It is
	 * saved unsynced and sent to the server.
	 */
	private void saveDigest(int start, int end) {
		String text = textLayout.getText(currentChapter, start, end);
		if (TextUtils.isEmpty(text) || readerModel == null) {
			return;
		}
		ReadingPosition digest = new ReadingPosition();
		digest.setTitle(readerModel.getBookId());
		digest.setStartText(readerModel.getBookName());
		digest.setChapterIndex(currentChapter);
		digest.setEndText(getChapterTitle(currentChapter));
		digest.setPageNo(start);
		digest.setLineNo(end - start);
		digest.setPageText(text);
		digest.setTimestamp(System.currentTimeMillis());
		BookDigestDB.getInstance().insertDigest(digest, true);
		ToastUtils.showShortToastRes(getContext(), R.string.reader_digest_added);
	}

	/**
	 * Shows the page of the current chapter.
	 */
	@Override
	public void setPageIndex(int pageIndex) {
		int pages = textLayout.getPageLength(currentChapter);
		if (pages > 0) {
			currentPage = Math.max(0, Math.min(pageIndex, pages - 1));
			notifyPageChange();
			invalidate();
		}
	}

	@Override
	public boolean onDoubleTouch(MotionEvent e) {
		return false;
	}

	@Override
	public int getCurrentChapterIndex() {
		return currentChapter;
	}

	@Override
	public TocItem getCurrentChapter() {
		return getChapter(currentChapter);
	}

	@Override
	public int getScreenWidth() {
		return getWidth();
	}

	@Override
	public int getScreenHeight() {
		return getHeight();
	}

	/**
	 * A bookmark of the page shown: its chapter, the offset of its first character and its first
	 * words as name. Null while no page is shown.
	 */
	@Override
	public BookMark getCurrentBookmark() {
		if (!textLayout.isReady() || readerModel == null) {
			return null;
		}
		int offset = textLayout.getOffset(currentChapter, currentPage);
		if (offset < 0) {
			return null;
		}
		BookMark bookMark = new BookMark();
		bookMark.setContentID(readerModel.getBookId());
		bookMark.setContentName(readerModel.getBookName());
		bookMark.setAuthor(readerModel.getAuthor());
		bookMark.setLogoUrl(readerModel.getShareText());
		bookMark.setUserID(settings.getUserId());
		bookMark.setChapterID(currentChapter);
		bookMark.setChapterName(getChapterTitle(currentChapter));
		bookMark.setPosition(offset);
		bookMark.setBookmarkType(0);
		bookMark.setSoftDelete(0);
		bookMark.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		String text = textLayout.getText(currentChapter, offset, offset + 50);
		bookMark.setBookmarkName(text != null ? text.trim() : getChapterTitle(currentChapter));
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
		return currentPage;
	}

	@Override
	public void refreshPage() {
		textLayout.refresh();
		invalidate();
	}

	@Override
	public void release() {
		super.release();
		style.release();
		textLayout.reloadAll();
	}

	/**
	 * Number of pages laid out so far in all chapters, -1 while unknown.
	 */
	public final int getTotalPages() {
		return textLayout.getTotalCount();
	}

	/**
	 * Index of the shown page counted over all chapters, -1 while unknown.
	 */
	public final int getGlobalPage() {
		return textLayout.getGlobalOffset(currentChapter, currentPage);
	}

	/**
	 * Shows the page with the index counted over all chapters.
	 */
	public final void gotoGlobalPage(int page) {
		int[] pos = textLayout.getPageForOffset(page);
		if (pos != null && pos[0] < chapterCount && (pos[0] == currentChapter || !isChapterLocked(pos[0]))) {
			currentChapter = pos[0];
			currentPage = pos[1];
			notifyPageChange();
			invalidate();
		}
	}

	/**
	 * Receives the events of the layout.
	 */
	private final class LayoutHost implements TextHost {

		@Override
		public void onPagesChanged(int pageIndex, int numberOfPages, int visibleIndex) {
			postInvalidate();
		}

		@Override
		public void drawPage(Canvas canvas, int index, int pageHeight, boolean boxSettled) {
		}

		@Override
		public void drawBackground(Canvas canvas, boolean start) {
		}

		@Override
		public void drawOverlay(Canvas canvas, boolean start) {
		}

		@Override
		public void onPageAdded(int lowest, int begin, int total) {
			if (lowest == currentChapter || lowest < 0) {
				if (applyPendingOffset()) {
					int pages = textLayout.getPageLength(currentChapter);
					if (pages > 0 && currentPage >= pages) {
						currentPage = pages - 1;
					}
					if (pages >= 0) {
						setLoading(false);
						notifyPageChange();
					}
				}
			}
			postInvalidate();
		}

		@Override
		public boolean drawLine(Canvas canvas, int index) {
			return false;
		}

		@Override
		public TagListener getStyleSheet() {
			return null;
		}

		@Override
		public void refresh() {
			postInvalidate();
		}

		@Override
		public BookInfo2 getBookInfo() {
			BookInfo info = BaseReaderView.this.getBookInfo();
			return new BookInfo2(info != null ? info.id : null, info != null ? info.title : null, chapterCount);
		}

		@Override
		public String getSourceText(int page) {
			return getChapterContent(page);
		}

		@Override
		public ResourceLoader getLayoutInfo() {
			return getContentSource();
		}

		@Override
		public StyleSheetSource getRenderer() {
			return getPageProvider();
		}
	}
}
