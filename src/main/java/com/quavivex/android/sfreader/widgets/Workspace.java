/*
 * Horizontally paged container. Each child is measured with the parent's width spec, and the
 * children are laid out side by side. Dragging moves the content; on release a fast swipe goes to
 * the neighbouring page, and otherwise the nearest page is chosen. A press that moves at most 10
 * pixels is treated as a click. AdapterObserver fills the pages and uses itemsPerPage, currentPage
 * and notifyPageChanged.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

public class Workspace extends ViewGroup {
	private Scroller scroller;

	private VelocityTracker velocityTracker;

	int currentPage;

	BaseAdapter adapter;

	private WorkspaceListener pageListener;

	private PageChangeCallback pageChangeCallback;

	private int startPage = 0;

	/**
	 * True from the press until the finger has moved more than 10 pixels; a release while it is
	 * still true calls performClick.
	 */
	boolean tapPending = true;
	private PointF downPoint = new PointF();

	public Workspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public Workspace(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		currentPage = startPage;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		dataObserver = new AdapterObserver(this, (byte) 0);
	}

	private AdapterObserver dataObserver;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (changed) {
			this.getLocationInWindow(location);
		}
		int childLeft = 0;
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		// Only the first layout jumps straight to currentPage, clamped to the pages that exist;
		// with no children it becomes 0.
		if(!laidOut){
			laidOut = true;
			currentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
			scrollTo(currentPage * getWidth(), 0);
			notifyPageChanged();
		}
	}

	private int dragState = 0;
	private int touchSlop;
	private int remainingScroll = 0;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("Workspace only canmCurScreen run at EXACTLY mode!");
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			v.measure(widthMeasureSpec, heightMeasureSpec);
		}
		// The height follows the first page's measured height plus padding, resolved against the
		// height spec.
		View childView = getChildAt(0);
		if (childView != null) {
			height = childView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			height = resolveSize(height, heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	private float lastTouchX;

	private void snapToPage(int whichPage) {
		whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
		if (getScrollX() != (whichPage * getWidth())) {
			final int delta = (whichPage * getWidth()) - getScrollX();
			// Duration is two milliseconds per pixel, so a 300px jump takes 600ms; currentPage
			// changes only when a scroll actually starts.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			currentPage = whichPage;
			invalidate();
		}

		notifyPageChanged();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	private float flingStartX = 0.0F;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			tapPending = true;
			downPoint.set(ev.getX(), ev.getY());
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y) > 10.0F) {
				tapPending = false;
			}
		}
		if (ev.getAction() == MotionEvent.ACTION_UP && tapPending) {
			performClick();
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		final int action = ev.getAction();
		final float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = x;
			remainingScroll = 0;
			flingStartX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int xslope = (int) (lastTouchX - x);
			if (currentPage == 0 && (getChildCount() != 1)) {
				// remainingScroll, reset to 0 on each press, holds minus the forward drag. On the
				// first page a drag of +8 leaves -8. A later -5 is allowed and leaves -3, but a
				// further -5 is cut to -3, so the view stops at the left edge.
				int allowed = (remainingScroll - xslope <= 0) ? xslope : remainingScroll;
				remainingScroll -= allowed;
				xslope = allowed;
			}
			if (currentPage == getChildCount() - 1) {
				// On the last page this mirrors the first-page rule: forward moves can only take
				// back earlier backward drag.
				xslope = (remainingScroll - xslope < 0) ? remainingScroll : xslope;
				remainingScroll -= xslope;
				if (flingStartX - x > getWidth() / 10) {
					flingStartX = -getWidth();
				}
			}
			lastTouchX = x;
			scrollBy(getChildCount() == 1 ? 0 : xslope, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			final int xVelocity = (int) velocityTracker.getXVelocity();
			// Velocities are in pixels per second. Without a fast swipe, the nearest page wins:
			// width 480 and scrollX 250 give (250+240)/480 = 1.
			if (xVelocity > 100 && currentPage > 0) {
				snapToPage(currentPage - 1);
			} else if (xVelocity < -100 && currentPage < getChildCount() - 1) {
				snapToPage(currentPage + 1);
			} else {
				final int width = getWidth();
				final int whichPage = (getScrollX() + (width / 2)) / width;
				snapToPage(whichPage);
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			dragState = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			final int cancelWidth = getWidth();
			// Guards the division while the view has no width.
			if (cancelWidth > 0) {
				snapToPage((getScrollX() + (cancelWidth / 2)) / cancelWidth);
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			dragState = 0;
			break;
		}

		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = true;
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE && dragState != 0) {
			return intercept;
		}

		float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if ((int) Math.abs(lastTouchX - x) > touchSlop) {
				dragState = 1;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			remainingScroll = 0;
			// A press during a running snap is taken at once, so the page can be caught
			// mid-scroll.
			dragState = scroller.isFinished() ? 0 : 1;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragState = 0;
			break;
		}

		intercept = dragState != 0;
		return intercept;
	}

	/**
	 * Plays the click sound, and returns true, only when a page listener is set.
	 */
	public final boolean playClickSound() {
		if (pageListener != null) {
			playSoundEffect(SoundEffectConstants.CLICK);
			return true;
		}
		return false;
	}

	final boolean notifyPageChanged() {
		if (pageChangeCallback != null) {
			getChildAt(currentPage);
			return true;
		}
		return false;
	}

	private int location[] = new int[2];
	private boolean laidOut = false;
	/**
	 * Number of adapter items AdapterObserver places on each page; it must be above zero.
	 */
	int itemsPerPage = 3;

	int pendingPage = 0;

}
