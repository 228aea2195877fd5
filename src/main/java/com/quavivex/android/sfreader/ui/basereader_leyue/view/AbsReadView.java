package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.sfreader.ui.basereader_leyue.ReaderPreferences;
import com.quavivex.android.sfreader.ui.basereader_leyue.SettingChangeListener;
import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderSettings;
import com.quavivex.android.sfreader.ui.basereader_leyue.curl.PageAnimation;
import com.quavivex.android.sfreader.ui.basereader_leyue.curl.PageHost;

/**
 * A view that shows one page of a book at a time and turns pages with an animation. For the
 * animation there are two page slots: 0 is the page shown, 1 is the page a turn goes to. A
 * subclass says whether there is a page before or after, prepares the target of a turn, draws
 * either slot, and moves to the target once a turn completes.
 */
public abstract class AbsReadView extends View implements PageHost, SettingChangeListener {

	/** Slot of the page shown. */
	protected static final int SLOT_CURRENT = 0;
	/** Slot of the page a turn goes to. */
	protected static final int SLOT_TARGET = 1;

	/** Paint of the title and footer. */
	protected final TextPaint textPaint;
	/** Paint of the book text. */
	protected final TextPaint paint;
	/** Sizes and colours of the text. */
	protected ReaderSettings style;

	/** Distance of the title and footer from the edges, in pixels. */
	protected int marginLeft;
	protected int marginTop;
	protected int marginRight;
	protected int marginBottom;

	/** Distance of the book text from the edges, in pixels. */
	protected int paddingLeft;
	protected int paddingTop;
	protected int paddingRight;
	protected int paddingBottom;

	protected final Handler uiHandler;

	private PageAnimation pageAnimation;
	private int animationType = Integer.MIN_VALUE;

	/** +1 while a turn to the next page runs, -1 to the previous, 0 otherwise. */
	private int turnDirection;

	/** True until the subclass reports its first page ready. */
	private boolean loading = true;

	private int lastTouchX = -1;
	private int lastTouchY = -1;

	public AbsReadView(Context context) {
		super(context);
		uiHandler = new Handler(Looper.getMainLooper());
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		style = new com.quavivex.android.sfreader.ui.basereader_leyue.reading.ReaderSettings(context);
		style.setListener(this);
		float density = getResources().getDisplayMetrics().density;
		marginLeft = marginRight = (int) (16 * density);
		marginTop = marginBottom = (int) (8 * density);
		paddingLeft = paddingRight = (int) (18 * density);
		paddingTop = paddingBottom = (int) (32 * density);
		applyStyle();
		setFocusable(true);
	}

	/**
	 * Takes the text size and colour from the settings.
	 */
	private void applyStyle() {
		paint.setTextSize(style.getTextSize());
		paint.setColor(style.getTextColor());
		textPaint.setTextSize(style.getStatusTextSize());
		textPaint.setColor(style.getStatusTextColor());
	}

	@Override
	public void onSettingChanged(ReaderPreferences preference, String key) {
		boolean relayout = ReaderPreferences.SETTING_TYPE_FONT_SIZE.equals(key)
				|| ReaderPreferences.SETTING_TYPE_LINE_SPACING.equals(key)
				|| ReaderPreferences.SETTING_TYPE_PARAGRAPH_SPACING.equals(key);
		if (ReaderPreferences.SETTING_TYPE_PAGE_ANIMATION.equals(key)) {
			if (pageAnimation != null) {
				pageAnimation.abortAnimation(this);
			}
			pageAnimation = null;
			animationType = Integer.MIN_VALUE;
		}
		applyStyle();
		if (relayout || ReaderPreferences.SETTING_TYPE_READ_MODE.equals(key)) {
			resetProgressRect(relayout);
		}
		invalidate();
	}

	/**
	 * The settings of this view.
	 */
	public ReaderSettings getReaderSettings() {
		return style;
	}

	/**
	 * Area of the book text on the page.
	 */
	public final Rect getContentRect() {
		return new Rect(paddingLeft, paddingTop, getWidth() - paddingRight, getHeight() - paddingBottom);
	}

	/**
	 * Tells whether the first page is still being prepared; while it is, a loading text is shown.
	 */
	protected final void setLoading(boolean loading) {
		if (this.loading != loading) {
			this.loading = loading;
			postInvalidate();
		}
	}

	protected final boolean isLoading() {
		return loading;
	}

	// ---- subclass hooks

	/**
	 * Draws the page shown (currPage true) or the target of the running turn.
	 * Returns false when there was nothing to draw.
	 */
	protected abstract boolean drawPage(Canvas c, boolean currPage, int width, int height);

	public abstract boolean hasNextPage();

	public abstract boolean hasPrevPage();

	/**
	 * Makes the page after (forward) or before the shown one the target of a turn.
	 */
	protected abstract void prepareTarget(boolean forward);

	/**
	 * Makes the target the shown page; called when a turn completes.
	 */
	protected abstract void commitTarget(boolean forward);

	/**
	 * Called when a turn was given up and the shown page stays.
	 */
	protected void cancelTarget() {
	}

	/**
	 * Called after a change of text size, spacing or colours; needLayout is true when the text must
	 * be laid out again.
	 */
	protected void resetProgressRect(boolean needLayout) {
	}

	/**
	 * Draws over the page; (x, y) is where the last touch went down.
	 */
	protected void drawOverlay(Canvas canvas, int x, int y) {
	}

	/**
	 * Drawn instead of the pages while loading.
	 */
	protected void drawLoadingState(Canvas canvas, boolean isLoading) {
		drawBackground(canvas);
	}

	/**
	 * Fills the page with the background colour of the read mode.
	 */
	protected void drawBackground(Canvas canvas) {
		canvas.drawColor(style.getBackgroundColor());
	}

	/**
	 * Called when no page before the first can be shown.
	 */
	protected void onNoPreviousContent() {
	}

	/**
	 * Called when no page after the last can be shown.
	 */
	protected void onNoNextContent() {
	}

	// ---- turning pages

	private PageAnimation getPageAnimation() {
		int type = style.getPageAnimation();
		if (type != animationType) {
			animationType = type;
			pageAnimation = PageAnimation.create(getContext(), type);
		}
		return pageAnimation;
	}

	/**
	 * Turns to the next page, animated when an animation is chosen. Returns false at the end.
	 */
	public boolean turnNextPage() {
		return turnPage(true);
	}

	public boolean turnPrevPage() {
		return turnPage(false);
	}

	private boolean turnPage(boolean forward) {
		PageAnimation animation = getPageAnimation();
		if (animation != null && !animation.isFinished()) {
			animation.abortAnimation(this);
		}
		Integer target = forward ? getNextPage() : getPrevPage();
		if (target == null) {
			return false;
		}
		if (animation != null && getWidth() > 0) {
			animation.startAnimation(getCurrentPage(), target, forward, this);
		} else {
			setFlipping(false);
		}
		return true;
	}

	/**
	 * Passes a touch to the page animation, which turns pages on drags and taps at the sides.
	 * Without animation a tap on the right side goes on and one on the left goes back.
	 */
	public boolean handlePageTouch(MotionEvent event) {
		if (loading) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchX = (int) event.getX();
			lastTouchY = (int) event.getY();
		}
		PageAnimation animation = getPageAnimation();
		if (animation != null) {
			animation.handleTouchEvent(event, this);
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getX() > getWidth() / 2) {
				turnPage(true);
			} else {
				turnPage(false);
			}
		}
		return true;
	}

	// ---- PageHost

	@Override
	public int getCurrentPage() {
		return SLOT_CURRENT;
	}

	@Override
	public Integer getNextPage() {
		if (!hasNextPage()) {
			onNoNextContent();
			return null;
		}
		turnDirection = 1;
		prepareTarget(true);
		return SLOT_TARGET;
	}

	@Override
	public Integer getPrevPage() {
		if (!hasPrevPage()) {
			onNoPreviousContent();
			return null;
		}
		turnDirection = -1;
		prepareTarget(false);
		return SLOT_TARGET;
	}

	@Override
	public int getVisibleWidth() {
		return getWidth();
	}

	@Override
	public int getVisibleHeight() {
		return getHeight();
	}

	/**
	 * The animations take this as the colour behind a turning page.
	 */
	@Override
	public int getPageCount() {
		return style.getBackgroundColor();
	}

	/**
	 * Called when a turn stops. cancelled is true when the finger brought the page back, so the
	 * shown page stays.
	 */
	@Override
	public void setFlipping(boolean cancelled) {
		int direction = turnDirection;
		turnDirection = 0;
		if (direction != 0) {
			if (cancelled) {
				cancelTarget();
			} else {
				commitTarget(direction > 0);
			}
		}
		invalidate();
	}

	@Override
	public void drawPageContent(Canvas canvas, int index) {
		drawPage(canvas, index == SLOT_CURRENT, getWidth(), getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (loading) {
			drawLoadingState(canvas, true);
			return;
		}
		PageAnimation animation = pageAnimation;
		if (animation == null || !animation.drawPage(canvas, this)) {
			if (!drawPage(canvas, true, getWidth(), getHeight())) {
				drawLoadingState(canvas, false);
			}
		}
		drawOverlay(canvas, lastTouchX, lastTouchY);
	}
}
