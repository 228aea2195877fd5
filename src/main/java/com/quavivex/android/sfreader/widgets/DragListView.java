/*
 * A ListView whose rows can be lifted by a long press into a floating bitmap that follows the
 * finger vertically while neighbouring rows slide aside with animations. onTouchEvent posts a
 * delayed DragListRefresher on a down event, and moving too far or lifting cancels it. When it
 * fires, startDrag snapshots the row under the last recorded event, shows it through the
 * WindowManager and sets dragging. While dragging, move events reposition the bitmap and step
 * lastPosition one row at a time through animateShift, and onDraw scrolls the list near its top
 * and bottom edges.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 允许拖动排序的listview
 * 
 * 
 */
public class DragListView extends ListView {
	/** 拖动图片 */
	ImageView dragImageView;
	/** 拖动起始位置 */
	int dragStartPosition;
	/** windowManager用来处理dragimgview */
	WindowManager windowManager;
	/** viewlayout参数 */
	WindowManager.LayoutParams windowParams;
	/** 触摸时在item中的offset */
	int touchOffsetY;
	/** 拖动中item位置 */
	int lastPosition;
	/** 拖动中item位置 */
	int targetPosition;

	/** item背景颜色 */
	int dragBackgroundColor;

	/**
	 * Screen Y minus view-local Y at drag start, added to local touch Y to place the floating
	 * window in screen coordinates.
	 */
	int rawYOffset;

	/** 震动 */
	Vibrator vibrator;

	public DragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Calls the superclass directly because the override below ignores every call.
		super.setFocusable(false);
		setItemsCanFocus(false);
	};

	@Override
	public void setFocusable(boolean focusable) {
	}

	@Override
	@Deprecated
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * A copy of the latest touch event; startDrag reads it when the long press fires, so the drag
	 * starts at the finger's latest position, not the down point.
	 */
	MotionEvent lastMotionEvent;

	private PointF downPoint = new PointF();

	private class DragListRefresher implements Runnable {
		public void run() {
			// Setting longPressed first stops later moves beyond the slop from cancelling
			// anything.
			longPressed = true;
			startDrag();
		}
	}

	private DragListRefresher longPressRunnable;

	boolean longPressed = false;

	/**
	 * Local Y of the latest move while dragging; 0 means no move yet or drag ended, and onDraw
	 * then skips edge scrolling.
	 */
	private int lastTouchY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Copied because the framework reuses the event object after dispatch.
		lastMotionEvent = MotionEvent.obtain(ev);
		// Drag detection only runs when no OnItemLongClickListener is set, so registering one
		// turns dragging off.
		if (getOnItemLongClickListener() == null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				longPressed = false;
				downPoint.set(ev.getX(), ev.getY());
				removeLongPressCallback();
				longPressRunnable = new DragListRefresher();
				// 延迟发送处理消息
				postDelayed(longPressRunnable, 0
						+ ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_MOVE:
				// 如果移动坐标小于设定的值并未触发长按，视作位置不变
				if (!longPressed
						&& PointF.length(ev.getX() - downPoint.x, ev.getY()
								- downPoint.y) > 10) {
					removeLongPressCallback();
				}
				break;
			case MotionEvent.ACTION_UP:
				removeLongPressCallback();
				break;
			case MotionEvent.ACTION_CANCEL:
				removeLongPressCallback();
				break;
			case MotionEvent.ACTION_OUTSIDE:
				removeLongPressCallback();
				break;
			}
		}
		boolean consumed = false;
		// While dragging every event is consumed, so ListView never scrolls or clicks; otherwise
		// ListView handles it normally.
		if (dragging) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				lastTouchY = 0;
				dragging = false;
				if (dragImageView != null) {
					dragImageView.setVisibility(View.INVISIBLE);
				}
				for (int i = 0; i < getChildCount(); i++) {
					getChildAt(i).setAnimation(null);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				lastTouchY = (int) ev.getY();
				int touchY = lastTouchY;
				// Clamps so the floating image stays inside the list: with height 800, image 100
				// and offset 40, touchY is limited to 40..740.
				if (touchY < touchOffsetY) {
					touchY = touchOffsetY;
				} else if (touchY > getHeight()
						- (dragImageView.getHeight() - touchOffsetY)) {
					touchY = getHeight()
							- (dragImageView.getHeight() - touchOffsetY);
				}
				// 让item不会被中途滑掉
				postInvalidate();
				windowParams.alpha = 0.8f;
				windowParams.y = rawYOffset + touchY - touchOffsetY;
				windowManager.updateViewLayout(dragImageView, windowParams);
				int tempPosition = pointToPosition(0, touchY);
				if (tempPosition != INVALID_POSITION) {
					targetPosition = tempPosition;
					// Moves one row per event: lastPosition 5 and a finger over row 8 gives target
					// 6, and later moves continue from 6.
					if (targetPosition < lastPosition) {
						if (targetPosition < lastPosition - 1) {
							targetPosition = lastPosition - 1;
						}
						animateShift(targetPosition, true);
						lastPosition = targetPosition;
					} else if (targetPosition > lastPosition) {
						if (targetPosition > lastPosition + 1) {
							targetPosition = lastPosition + 1;
						}
						animateShift(targetPosition, false);
						lastPosition = targetPosition;
					}
				}
				break;
			}
			consumed = true;
		} else {
			consumed = super.onTouchEvent(ev);
		}
		return consumed;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Edge zone is twice the image height, split into tenths; with a 60 px image the zone is
		// 120 and scrollHeight 12. A touch at Y 30 gives speed 2 and a 15 px step, while Y 5 gives
		// speed 0, raised to 1, and a 30 px step, so scrolling is faster nearer the edge.
		if (dragging && lastTouchY != 0 && dragImageView != null) {
			int upScrollRegion = 2 * dragImageView.getHeight();
			int scrollHeight = upScrollRegion / 10;
			if (lastTouchY <= upScrollRegion) {
				int scrollSpeed = lastTouchY / scrollHeight > 0 ? lastTouchY
						/ scrollHeight : 1;
				int firstPosition = getFirstVisiblePosition();
				int firstViewTop;
				firstViewTop = getChildAt(0).getTop();
				// Adding to the first row's top pushes content down, revealing earlier rows.
				setSelectionFromTop(firstPosition, firstViewTop + 30
						/ scrollSpeed);
			} else if (lastTouchY >= getHeight() - upScrollRegion) {
				int scrollSpeed = (getHeight() - lastTouchY) / scrollHeight > 0 ? (getHeight() - lastTouchY)
						/ scrollHeight
						: 1;
				int lastPosition = getFirstVisiblePosition();
				int lastViewTop;
				lastViewTop = getChildAt(0).getTop();
				// Subtracting from the first row's top moves content up, revealing later rows.
				setSelectionFromTop(lastPosition, lastViewTop - 30
						/ scrollSpeed);
			}
		}
	}

	/** 是否允许拖动的标志 */
	boolean dragging = false;

	/**
	 * Called before lastPosition is updated, with echelon true for an upward step. A row moving
	 * away from the start slides one row height toward the start and stays there; for example,
	 * start 5, last 5, over 4 slides row 4 down. When returning toward the start, the row just
	 * left slides back from its offset; for example, start 3, last 6, over 5 animates row 6 from
	 * one row up to 0.
	 */
	private void animateShift(final int draggedOverPos, boolean echelon) {
		if (draggedOverPos != INVALID_POSITION
				&& getFirstVisiblePosition() != INVALID_POSITION) {
			int firstPosition = getFirstVisiblePosition();
			Boolean down = null;
			if (dragStartPosition > draggedOverPos && lastPosition < draggedOverPos
					|| dragStartPosition == draggedOverPos && !echelon) {
				// down
				down = true;
			} else if (dragStartPosition < draggedOverPos && lastPosition > draggedOverPos
					|| dragStartPosition == draggedOverPos && echelon) {
				// up
				down = false;
			}
			int tempPosition = down == null ? draggedOverPos
					: ((boolean) down ? draggedOverPos - 1 : draggedOverPos + 1);
			if (tempPosition < 0) {
				tempPosition = 0;
			}
			int circleCount = 1;
			tempPosition = tempPosition > getCount() - 1 ? getCount() - 1
					: tempPosition;
			// Null when the row is off screen, and then nothing animates.
			View tmpView = getChildAt(tempPosition - firstPosition);
			if (tmpView != null) {
				Animation an;
				if (down != null) {
					if ((boolean) down) {
						an = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
								0, Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 1 * circleCount,
								Animation.RELATIVE_TO_SELF, 0);
					} else {
						an = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
								0, Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, -1 * circleCount,
								Animation.RELATIVE_TO_SELF, 0);
					}
				} else {
					if (echelon) {
						an = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
								0, Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 1 * circleCount);
					} else {
						an = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
								0, Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, -1 * circleCount);
					}
				}
				an.setDuration(300);
				// Keeps the final offset after 300 ms; the up or cancel branch clears these
				// animations.
				an.setFillAfter(true);
				tmpView.startAnimation(an);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the floating view from the window and nulls both references, so a later
		// startDrag creates and adds them again.
		if (dragImageView != null && windowManager != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
			windowManager = null;
		}
		removeLongPressCallback();
	}

	/** 长按后取触摸点下的item生成拖动图片并开始拖动 */
	private void startDrag() {
		boolean started = false;
		MotionEvent event = lastMotionEvent;
		if (event != null) {
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			dragStartPosition = pointToPosition(touchX, touchY);
			if (dragStartPosition != INVALID_POSITION) {
				lastPosition = dragStartPosition;
				targetPosition = dragStartPosition;
				View itemView = getChildAt(dragStartPosition - getFirstVisiblePosition());
				// Distance from row top to finger, so the grabbed spot stays under the finger as
				// the image moves.
				touchOffsetY = touchY - itemView.getTop();
				rawYOffset = (int) (event.getRawY() - touchY);
				// The background colour is applied only while the snapshot is copied, then reset
				// to 0.
				itemView.setDrawingCacheEnabled(true);
				if (dragBackgroundColor == 0) {
					dragBackgroundColor = getResources().getColor(android.R.color.transparent);
				}
				itemView.setBackgroundColor(dragBackgroundColor);
				Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
				itemView.setBackgroundColor(0);
				windowParams = new WindowManager.LayoutParams();
				windowParams.gravity = Gravity.TOP;
				windowParams.x = 0;
				windowParams.y = touchY + rawYOffset - touchOffsetY;
				windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				// Not focusable and not touchable, so touches keep reaching this list during the
				// drag.
				windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				windowParams.format = PixelFormat.TRANSLUCENT;
				windowParams.windowAnimations = 0;
				if (dragImageView == null) {
					dragImageView = new ImageView(getContext());
					dragImageView.setBackgroundColor(0);
				} else {
					dragImageView.setVisibility(View.VISIBLE);
				}
				dragImageView.setImageBitmap(bitmap);
				// The first drag adds the view to the window; later drags reuse it and only update
				// its layout.
				if (windowManager == null) {
					windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
					windowManager.addView(dragImageView, windowParams);
				} else {
					windowManager.updateViewLayout(dragImageView, windowParams);
				}
				// 提示用户
				vibrator.vibrate(new long[] { 0, 25, 0, 0 }, -1);
				started = true;
			}
		}
		if (started) {
			// dragging is set only when a row was found under the touch.
			dragging = true;
		}
	}

	private void removeLongPressCallback() {
		if (longPressRunnable != null) {
			getHandler().removeCallbacks(longPressRunnable);
			longPressRunnable = null;
		}
	}
}
