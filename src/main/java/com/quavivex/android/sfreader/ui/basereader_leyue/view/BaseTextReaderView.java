package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.view.MotionEvent;

import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderSettings;
import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderTouchHandler;
import com.quavivex.lereader.core.format.TocItem;

import java.util.ArrayList;

/**
 * A reader view for plain text books, where a position is a character offset. The subclass keeps
 * the reader of the file: it gives the ranges of the pages before and after the shown one, moves
 * to an offset in onPageUpdate and draws the page the reader is at.
 */
public abstract class BaseTextReaderView extends ClockReadView {

	/**
	 * Told when the chapter list of the book is known.
	 */
	public interface ChapterListener {
		void onChapterChange(ArrayList<TocItem> chapters);
	}

	/** Offset of the first character of the shown page. */
	protected int startOffset;
	/** Offset after the last character of the shown page, Integer.MIN_VALUE while unknown. */
	protected int lastOffset;
	/** Chapter of the shown page. */
	protected int chapterIndex;
	/** Chapter and offset the book was opened at. */
	protected int startChapter;

	/** Line spacing of the text. */
	protected ReaderSettings spacing;

	/** Told of the chapter list; null for none. */
	ChapterListener listener;

	private int targetStart = -1;
	private int targetEnd = -1;

	public BaseTextReaderView(Context context, ShareParams readerModel, ReaderConfig controller) {
		super(context, readerModel, controller);
		spacing = style;
	}

	public final void setChapterListener(ChapterListener listener) {
		this.listener = listener;
	}

	/**
	 * The chapter names as catalog items, each indexed by its position. Null for null names.
	 */
	static ArrayList<TocItem> toTocItems(ArrayList<String> chapters) {
		if (chapters == null) {
			return null;
		}
		ArrayList<TocItem> items = new ArrayList<TocItem>();
		for (int i = 0; i < chapters.size(); i++) {
			TocItem item = new TocItem(null, i);
			item.setHref(chapters.get(i));
			items.add(item);
		}
		return items;
	}

	// ---- what subclasses supply

	/**
	 * Moves the reader of the file to the offset of the chapter.
	 */
	protected abstract void onPageUpdate(int chapter, int offset, boolean updateUI);

	/**
	 * Whether a vertical key may move the page to the offset.
	 */
	protected abstract boolean canSlideTo(int offset);

	/**
	 * Reports the shown page.
	 */
	protected abstract void onPageChangeNotify(int chapterIndex, int pageOffset);

	/**
	 * The {start, end} offsets of the page before the one the reader is at, or null at the start.
	 */
	protected abstract int[] getTouchRegion(int x, int y);

	/**
	 * The {start, end} offsets of the page after the one the reader is at, or null at the end.
	 */
	protected abstract int[] getPageRange(int startOffset, int lastOffset);

	/**
	 * The page index the subclass counts, or null.
	 */
	protected abstract Integer getCurrentPageIndex();

	/**
	 * Handles a touch with the touch handler of the screen.
	 */
	public abstract boolean handleTouchWithHandler(MotionEvent e,
			com.quavivex.android.sfreader.ui.basereader_leyue.reading.ReaderTouchHandler handler);

	/**
	 * Called with false when a turn made the target page the shown one, and with true when the
	 * shown page stays.
	 */
	public void onVisibilityChanged(boolean isVisible) {
	}

	/**
	 * Runs the task on the main thread.
	 */
	protected final void runTask(Runnable task) {
		uiHandler.post(task);
	}

	/**
	 * Shows the page starting at the offset of the chapter; notify reports the change.
	 */
	protected final void gotoPage(int chapter, int offset, boolean notify) {
		if (chapter == Integer.MAX_VALUE || offset == Integer.MAX_VALUE) {
			return;
		}
		onPageUpdate(chapter, offset, true);
		chapterIndex = chapter;
		startChapter = chapter;
		startOffset = offset;
		lastOffset = Integer.MIN_VALUE;
		onVisibilityChanged(false);
		setLoading(false);
		if (notify) {
			onPageChangeNotify(chapterIndex, startOffset);
		}
		invalidate();
	}

	/**
	 * A new size lays the text out again and returns to the shown position.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
			resetProgressRect(true);
		}
	}

	// ---- turning

	@Override
	public boolean hasNextPage() {
		return !isLoading() && getPageRange(startOffset, lastOffset) != null;
	}

	@Override
	public boolean hasPrevPage() {
		return !isLoading() && getTouchRegion(startOffset, lastOffset) != null;
	}

	@Override
	protected void prepareTarget(boolean forward) {
		int[] range = forward ? getPageRange(startOffset, lastOffset) : getTouchRegion(startOffset, lastOffset);
		if (range != null && range.length >= 2) {
			targetStart = range[0];
			targetEnd = range[1];
			onPageUpdate(chapterIndex, targetStart, false);
		} else {
			targetStart = -1;
			targetEnd = -1;
		}
	}

	@Override
	protected void commitTarget(boolean forward) {
		if (targetStart >= 0) {
			startOffset = targetStart;
			lastOffset = targetEnd;
		}
		targetStart = -1;
		targetEnd = -1;
		onVisibilityChanged(false);
		onPageChangeNotify(chapterIndex, startOffset);
	}

	@Override
	protected void cancelTarget() {
		targetStart = -1;
		targetEnd = -1;
		onPageUpdate(chapterIndex, startOffset, false);
		onVisibilityChanged(true);
	}

	// ---- ReaderHost

	@Override
	public boolean handleTouch(MotionEvent event) {
		return handlePageTouch(event);
	}

	/**
	 * Hands the touch to the text version with the same handler.
	 */
	@Override
	public boolean handleTouchWithHandler(MotionEvent event, final ReaderTouchHandler handler) {
		if (handler instanceof com.quavivex.android.sfreader.ui.basereader_leyue.reading.ReaderTouchHandler) {
			return handleTouchWithHandler(event,
					(com.quavivex.android.sfreader.ui.basereader_leyue.reading.ReaderTouchHandler) handler);
		}
		return handleTouchWithHandler(event, handler == null ? null
				: new com.quavivex.android.sfreader.ui.basereader_leyue.reading.ReaderTouchHandler() {
					@Override
					public boolean shouldIntercept(MotionEvent ev) {
						return handler.shouldIntercept(ev);
					}

					@Override
					public void dispatchReplayDown(MotionEvent ev) {
						handler.dispatchReplayDown(ev);
					}
				});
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
		int[] range = getPageRange(startOffset, lastOffset);
		return range != null && canSlideTo(range[0]) && turnNextPage();
	}

	@Override
	public boolean previousPageVertical() {
		int[] range = getTouchRegion(startOffset, lastOffset);
		return range != null && canSlideTo(range[0]) && turnPrevPage();
	}

	@Override
	public void clearSelection() {
		invalidate();
	}

	@Override
	public void showMenu() {
	}

	@Override
	public void hideMenu() {
	}

	@Override
	public void release() {
		super.release();
		style.release();
	}
}
