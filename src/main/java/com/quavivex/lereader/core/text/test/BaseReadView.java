/*
 * A page-by-page reading view that draws one page of a chapter at a time, laid out by a TextPager
 * that this view feeds as its TextHost. onSizeChanged must run before any page can be drawn: it
 * builds the page box from the view size and restarts the layout. Chapter text, style sheets, tag
 * handling and resources all come from the ReaderCallback. chapterIndex and pageIndex hold the
 * shown position, and every move goes through changed(), which posts a page-change notice and
 * redraws. The battery level comes from a receiver registered only while the view is attached.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.quavivex.lereader.core.format.BookInfo2;
import com.quavivex.lereader.core.text.TextConfig;
import com.quavivex.lereader.core.text.TextHost;
import com.quavivex.lereader.core.text.TextPager;
import com.quavivex.lereader.core.text.html.ResourceLoader;
import com.quavivex.lereader.core.text.html.StyleSheetSource;
import com.quavivex.lereader.core.text.html.TagListener;

/**
 * A reading view over the chapters the {@link ReaderCallback} supplies: the chapters are laid out
 * by a {@link TextPager}, one page is shown at a time, and the battery level is drawn in the corner.
 * A position is a chapter index and a page index in that chapter.
 */
public class BaseReadView extends View implements TextHost, ReaderView {

	final ReaderCallback callback;
	TextPager pageLayout;
	/**
	 * Drawn as a percentage in the bottom-left corner by onDraw.
	 */
	int batteryPercent;

	private final int chapterCount;
	private int chapterIndex;
	private int pageIndex;
	private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	private final TextPaint infoPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	private final int padding;
	private BatteryReceiver batteryReceiver;

	public BaseReadView(Context context, ReaderCallback callback, int chapterCount, int startChapter) {
		super(context);
		this.callback = callback;
		this.chapterCount = chapterCount;
		// Clamps the start chapter into range: with 5 chapters, 9 gives 4 and -2 gives 0; with no
		// chapters it gives 0.
		this.chapterIndex = Math.max(0, Math.min(startChapter, chapterCount - 1));
		pageLayout = new TextPager(context, this, false);
		float density = getResources().getDisplayMetrics().density;
		// 16 dp of padding: at density 2 that is 32 px.
		padding = (int) (16 * density);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		textPaint.setColor(0xff333333);
		infoPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		infoPaint.setColor(0xff888888);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0 || chapterCount <= 0) {
			return;
		}
		int info = (int) infoPaint.getFontSpacing();
		// Insets the text by the padding on every side, plus one info line at top and bottom for
		// the chapter name and status line; 1080x1920 with padding 32 and info 40 gives 32,72 to
		// 1048,1848.
		Rect bounds = new Rect(padding, padding + info, w - padding, h - padding - info);
		Rect margins = new Rect(0, 0, w, h);
		// The old layout is cleared before init, so a new size always lays the book out again from
		// the current chapter, and the page goes back to 0.
		pageLayout.reset();
		pageLayout.init(new TextConfig(null, textPaint, bounds, margins, 2, 0, null), chapterCount, chapterIndex);
		pageIndex = 0;
		post(new RefreshRunnable(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		batteryReceiver = new BatteryReceiver(this);
		// The battery broadcast is sticky, so registering returns the last one; feeding it in at
		// once shows a level before the next change arrives.
		Intent sticky = getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (sticky != null && sticky.getExtras() != null) {
			batteryReceiver.onReceive(getContext(), sticky);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with the registration in onAttachedToWindow.
		if (batteryReceiver != null) {
			getContext().unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws nothing, not even the status line, until the pager has a layout.
		if (!pageLayout.isReady()) {
			return;
		}
		pageLayout.draw(canvas, chapterIndex, pageIndex, chapterIndex, pageIndex);
		// The status line sits half the padding above the bottom edge.
		float baseline = getHeight() - padding / 2f;
		String name = callback.getChapterName(chapterIndex);
		if (name != null) {
			canvas.drawText(name, padding, padding / 2f + infoPaint.getTextSize(), infoPaint);
		}
		canvas.drawText(batteryPercent + "%", padding, baseline, infoPaint);
		int pages = pageLayout.getPageLength(chapterIndex);
		if (pages > 0) {
			// pageIndex counts from 0 but is shown from 1: index 2 of 10 pages reads "3/10".
			String page = (pageIndex + 1) + "/" + pages;
			canvas.drawText(page, getWidth() - padding - infoPaint.measureText(page), baseline, infoPaint);
		}
	}

	/**
	 * Lets the spans of the page take a tap; true when one did.
	 */
	public boolean consumeTouch(MotionEvent event) {
		// Only the lift of a finger counts as a tap, and only once a layout exists.
		return event.getAction() == MotionEvent.ACTION_UP && pageLayout.isReady()
				&& pageLayout.handleTouch(this, (int) event.getX(), (int) event.getY(), chapterIndex, pageIndex);
	}

	public int getChapterCount() {
		return chapterCount;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	public int getCurrentCatalogIndex() {
		return chapterIndex;
	}

	/**
	 * Opens the chapter at its first page.
	 */
	public void setCatalogIndex(int index) {
		if (index >= 0 && index < chapterCount) {
			chapterIndex = index;
			pageIndex = 0;
			changed();
		}
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * The pages of the current chapter, or 0 while it is being laid out.
	 */
	public int getPageCount() {
		// The pager can report a negative length for a chapter still being laid out; it becomes 0.
		return Math.max(0, pageLayout.getPageLength(chapterIndex));
	}

	public void setPageIndex(int index) {
		int pages = getPageCount();
		if (pages > 0) {
			// Clamps into the chapter: with 10 pages, 15 gives 9 and -1 gives 0. With no pages yet
			// the call is ignored.
			pageIndex = Math.max(0, Math.min(index, pages - 1));
			changed();
		}
	}

	public boolean hasNextPage() {
		int[] pos = pageLayout.findNextPosition(chapterIndex, pageIndex);
		return pos != null;
	}

	public boolean hasPrevPage() {
		int[] pos = pageLayout.findPrevPosition(chapterIndex, pageIndex);
		return pos != null;
	}

	public void turnNextPage() {
		int[] pos = pageLayout.findNextPosition(chapterIndex, pageIndex);
		// null means there is no page past this one, and the callback is told. A position with a
		// negative chapter moves nowhere.
		if (pos == null) {
			callback.onNotNextContent();
		} else if (pos[0] >= 0) {
			moveTo(pos[0], pos[1]);
		}
	}

	public void turnPrevPage() {
		int[] pos = pageLayout.findPrevPosition(chapterIndex, pageIndex);
		if (pos == null) {
			callback.onNotPreContent();
		} else if (pos[0] >= 0) {
			moveTo(pos[0], pos[1]);
		}
	}

	private void moveTo(int chapter, int page) {
		chapterIndex = chapter;
		pageIndex = page;
		changed();
	}

	private void changed() {
		// The change notice runs after the current event; invalidate has the new page drawn.
		post(new PageChangeRunnable(this, chapterIndex, pageIndex));
		invalidate();
	}

	// ---- TextHost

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
		// Only pages of the shown chapter report its layout as finished and refresh the position,
		// so the page count updates.
		if (lowest == chapterIndex) {
			callback.onLayoutChapterFinish(chapterIndex, chapterCount);
			changed();
		}
		postInvalidate();
	}

	@Override
	public boolean drawLine(Canvas canvas, int index) {
		return false;
	}

	@Override
	public TagListener getStyleSheet() {
		return callback.getTagHandler();
	}

	@Override
	public void refresh() {
		postInvalidate();
	}

	@Override
	public BookInfo2 getBookInfo() {
		return new BookInfo2(null, callback.getBookName(), chapterCount);
	}

	@Override
	public String getSourceText(int page) {
		// The index selects a chapter; when checkNeedBuy holds for it, no chapter text is loaded.
		return callback.checkNeedBuy(page) ? "" : callback.getChapterInputStream(page);
	}

	@Override
	public ResourceLoader getLayoutInfo() {
		return callback.getDataProvider();
	}

	@Override
	public StyleSheetSource getRenderer() {
		return callback.getCssProvider();
	}
}
