/*
 * Drives a horizontal page-turn animation from touch input or from direct calls. Subclasses draw
 * each frame in drawPage and react through onFlipStart and onReset. A turn is pending while
 * direction is non-null: onTouch or startTurn set it, and a Scroller then moves lastPoint frame by
 * frame in drawFrame. finishFlip clears it once the scroller has ended and no finger is down.
 * downPoint and lastPoint are shared by touch handling, scroll setup and subclasses, and view
 * sizes are read once, on the first touch, frame or turn.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.quavivex.lereader.core.util.Logger2;

public abstract class AbstractPageFlipper extends PageAnimation {
	protected static final String TAG = AbstractPageFlipper.class.getSimpleName();
	private Scroller scroller;
	protected int viewWidth;
	protected int viewHeight;
	protected int viewHalfWidth;
	protected int viewHalfHeight;
	protected int contentWidth;
	protected int contentHeight;
	protected int contentHalfHeight, contentHalfWidth;

	protected boolean touchActive, flipStarted, animating;
	/**
	 * Set by animateFlip and cleared by animateRevert and finishFlip; finishFlip hands its value
	 * to the view's setAnimating before clearing it.
	 */
	private boolean flipping;
	protected PointF downPoint, lastPoint;

	/**
	 * Three states: null means no turn is pending (isFinished is true), true a forward turn, false
	 * a backward one.
	 */
	private Boolean direction;
	/**
	 * Horizontal step of the last move event, lastPoint.x minus the new x; its sign on release
	 * decides how a drag ends.
	 */
	private int lastDeltaX;

	AbstractPageFlipper(Context context) {
		super(context);
		scroller = new Scroller(context);
		lastPoint = new PointF();
		downPoint = new PointF();
		// -1 marks the sizes as not yet read; initSize fills them on its first call only, so a
		// later change in the view's size is not picked up.
		viewWidth = -1;
	}

	private void initSize(PageView view) {
		if (viewWidth == -1) {
			viewWidth = view.getViewWidth();
			viewHeight = view.getViewHeight();
			viewHalfWidth = viewWidth >> 1;
			viewHalfHeight = viewHeight >> 1;
			// The content pair comes from getDrawLeft and getDrawTop and is halved by a shift,
			// like the view pair.
			contentWidth = view.getDrawLeft();
			contentHeight = view.getDrawTop();
			contentHalfWidth = contentWidth >> 1;
			contentHalfHeight = contentHeight >> 1;
		}
	}

	@Override
	public final void onTouch(MotionEvent event, PageView pageView) {
		// A new down always proceeds. Any later event is dropped, and tracking stops, when no down
		// started the gesture or when a running turn was not begun by dragging (a tap or startTurn
		// leaves flipStarted false).
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchActive = false;
		} else if (!touchActive || (direction != null && !flipStarted)) {
			touchActive = false;
			return;
		}
		// A touch during a running animation jumps it to its end and finishes the turn, so the new
		// gesture starts with no pending direction.
		if (!scroller.isFinished()) {
			Logger2.log(TAG, "dispatchTouchEvent isAnimStop");
			drawStatic(pageView);
		}
		initSize(pageView);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchActive = true;
				flipStarted = false;
				downPoint.set(event.getX(), event.getY());
				lastPoint.set(event.getX(), event.getY());
				lastDeltaX = 0;
				break;
			case MotionEvent.ACTION_UP:
				if (direction != null) {
					// A positive lastDeltaX means the finger moved left in its last step. If a
					// forward drag's last step went right, or a backward drag's went left,
					// animateFlip scrolls lastPoint back to downPoint.x; otherwise animateRevert
					// carries it a full view width past the down point.
					if ((direction && lastDeltaX < 0) || (!direction && lastDeltaX > 0)) {
						animateFlip(direction, pageView);
					} else {
						animateRevert(direction, pageView);
					}
				} else {
					// 点击 （上一页，下一页） 翻动
					int centerX = pageView.getViewWidth();
					int centerY = pageView.getViewHeight();
					// Both values are full view sizes, halved or split into thirds here. With a
					// 900×1600 view, a tap at (700, 400) lies in the upper half right of 600 and
					// turns forward; (400, 1200) lies in the lower half right of 300 and also
					// turns forward; (400, 400) turns back. A tap exactly at y = 800 takes the
					// backward branch.
					if ((downPoint.y < centerY / 2 && downPoint.x > 2 * centerX / 3)
							|| (downPoint.y > centerY / 2 && downPoint.x > centerX / 3)) {
						drawStatic(pageView);
						Integer nextPage = pageView.getNextPage();
						// With no next page, direction stays null and the tap does nothing.
						if (nextPage != null) {
							direction = true;
							startTurn(pageView.getPageCount(), nextPage,
									direction, pageView);
						}
					} else {

						drawStatic(pageView);
						Integer curPageIndex = pageView.getCurrentPage();
						if (curPageIndex != null) {
							direction = false;
							startTurn(pageView.getPageCount(), curPageIndex,
									direction, pageView);
						}
					}

					if (direction != null) {
						animateRevert(direction, pageView);
					}
				}
				touchActive = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				// A positive deltaX means the finger is left of where the drag began.
				int deltaX = (int) (downPoint.x - x);
				if (direction == null) {
					// The first 5 px of horizontal travel choose nothing. Beyond that, leftward
					// travel starts a forward turn if getNextPage has a page, and rightward travel
					// a backward one if getCurrentPage does; with no page, the rest of the gesture
					// is ignored.
					if (Math.abs(deltaX) > 5) {
						if (deltaX > 0) {
							Integer nextPage = pageView.getNextPage();
							if (nextPage != null) {
								direction = true;
								onFlipStart(pageView.getPageCount(), nextPage);
								flipStarted = true;
							} else {
								touchActive = false;
							}
						} else {
							Integer curPageIndex = pageView.getCurrentPage();
							if (curPageIndex != null) {
								direction = false;
								onFlipStart(pageView.getPageCount(), curPageIndex);
								flipStarted = true;
							} else {
								touchActive = false;
							}
						}
					}
				} else {
					if (direction) {
						if (deltaX < 0) {
							// Moving back past the anchor drags the anchor along: downPoint.x
							// becomes the current x, so the drag distance never turns negative.
							// Example: for a forward turn anchored at 800, a finger at 820 gives
							// deltaX -20 and the anchor moves to 820.
							downPoint.set(downPoint.x - deltaX, downPoint.y);
						}
					} else {
						if (deltaX > 0) {
							downPoint.set(downPoint.x - deltaX, downPoint.y);
						}
					}
				}
				lastDeltaX = (int) (lastPoint.x - x);
				break;
		}
		// Stored after every event so the next move and drawFrame measure from here.
		lastPoint.set(event.getX(), event.getY());
		pageView.finishDraw();
	}

	@Override
	public final boolean drawFrame(Canvas canvas, PageView pageView) {
		boolean requestDraw = false;
		if (direction != null) {
			initSize(pageView);
			// computeScrollOffset advances the scroller to the current time; while it runs,
			// lastPoint follows the scroller instead of the finger.
			boolean anim = !scroller.isFinished() && scroller.computeScrollOffset();
			if (anim) {
				lastPoint.set(scroller.getCurrX(), scroller.getCurrY());
			}
			// The turn ends only once the animation is over and no finger is down. During a drag
			// the frame is drawn from the touch points, and returning true asks for another frame.
			if (!anim && !touchActive) {
				finishFlip(pageView);
			} else {
				requestDraw = true;
				drawPage(canvas, direction, pageView);
				pageView.finishDraw();
			}
		}
		return requestDraw;
	}

	private void markAnimating(PageView view) {
		animating = true;
		view.finishDraw();
	}

	private void finishFlip(PageView view) {
		// Clearing direction makes isFinished true and stops drawFrame from drawing.
		animating = false;
		direction = null;
		onReset();
		view.setAnimating(flipping);
		flipping = false;
		view.finishDraw();
	}

	protected abstract void onReset();

	protected void startScroll(Scroller scroller, boolean dir, boolean flip, PageView view) {
		if (flip) {
			// The scroll ends at downPoint.x in both directions, since dx works out to downPoint.x
			// - lastPoint.x either way; the y delta equals lastPoint.y.
			int finalX = dir ? (int) (downPoint.x - lastPoint.x) : (int) -(lastPoint.x - downPoint.x);
			int dx = finalX;
			int dy = (int) (lastPoint.y);
			scroller.startScroll((int) lastPoint.x, (int) lastPoint.y, dx, dy, 800);
		} else {
			// The scroll ends a full view width from the anchor: at downPoint.x - width going
			// forward and downPoint.x + width going back. Example: a forward startTurn on a 900 px
			// view starts at 900 and ends at 0.
			int finalX = dir ? (int) -(view.getViewWidth() - (downPoint.x - lastPoint.x))
					: (int) (view.getViewWidth() - (lastPoint.x - downPoint.x));
			int dx = finalX;
			int dy = (int) (lastPoint.y);
			scroller.startScroll((int) (lastPoint.x), (int) lastPoint.y, dx, dy, 800);
		}
	}

	private void animateFlip(boolean dir, PageView view) {
		flipping = true;
		startScroll(scroller, dir, flipping, view);
		markAnimating(view);
	}

	@Override
	public final void startTurn(int pageCount, int index, boolean dir, PageView view) {
		// Any running animation is cut to its end first. The anchor then goes to the right edge
		// for a forward turn or the left edge for a backward one, with lastPoint on it, so the
		// whole width is animated.
		drawStatic(view);
		initSize(view);
		direction = dir;
		if (dir) {
			downPoint.set(viewWidth, 0);
		} else {
			downPoint.set(0, 0);
		}
		lastPoint.set(downPoint);
		onFlipStart(pageCount, index);
		animateRevert(direction, view);
	}

	private void animateRevert(boolean dir, PageView view) {
		flipping = false;
		startScroll(scroller, dir, flipping, view);
		markAnimating(view);
	}

	protected abstract void onFlipStart(int pageCount, int nextPageIndex);

	protected abstract void drawPage(Canvas canvas, boolean forward, PageView view);

	@Override
	public final void drawStatic(PageView view) {
		// Acts only while the scroller runs: the scroller is aborted, lastPoint jumps to its final
		// position and the turn is finished. If the scroller has already stopped, a pending
		// direction stays set.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
			lastPoint.set(scroller.getFinalX(), scroller.getFinalY());
			finishFlip(view);
		}
	}

	@Override
	public final boolean isFinished() {
		return direction == null;
	}
}
