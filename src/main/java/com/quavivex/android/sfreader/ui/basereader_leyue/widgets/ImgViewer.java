/*
 * Displays one drawable full size, with drag, fling, two-finger zoom and rotation, and animates it
 * in from a starting rectangle and back out to it. All geometry lives in displayRect, the
 * rectangle the drawable is drawn into. imageBounds is the fitted, centred rest rectangle computed
 * in onMeasure, and initialRect is where the image enters from and leaves to. Three Scrollers
 * carry width and height, centre position, and angle, and onDraw advances them and keeps
 * invalidating while any runs. The listener gets onSecondaryChange when an enter or exit animation
 * starts and onPrimaryChange when it ends.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class ImgViewer extends View implements GestureDetector.OnGestureListener {
	/**
	 * animationState is IN for a pending entry from initialRect to imageBounds, OUT for a pending
	 * exit back to initialRect, and NONE when idle.
	 */
	private static final int ANIMATION_STATE_NONE = -1;
	private static final int ANIMATION_STATE_IN = 0;
	private static final int ANIMATION_STATE_OUT = 1;
	private Drawable image;
	private RectF imageBounds;
	private RectF displayRect;
	private Rect initialRect;
	private GestureDetector gestureDetector;
	/**
	 * True while an enter or exit animation runs; clampToBounds does nothing then, so the
	 * rectangle can move past the view edges.
	 */
	private boolean animating;
	private Scroller zoomScroller;
	private Scroller moveScroller;
	private Scroller rotateScroller;
	/**
	 * A value of -1 means there is no previous two-finger sample, so the next pinch event only
	 * records a baseline.
	 */
	private float lastPinchLength;
	private float lastPinchAngle;
	/**
	 * Pinch and single-finger drag act only when the pointer count matches the previous event, so
	 * adding or lifting a finger resets the baseline instead of jumping.
	 */
	private int lastPointerCount;
	private VisibilityListener listener;
	private float rotation;
	private PaintFlagsDrawFilter drawFilter;
	private int animationState;

	public ImgViewer(Context context) {
		super(context);
		animationState = ANIMATION_STATE_NONE;
		initView();
	}

	public ImgViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		animationState = ANIMATION_STATE_NONE;
		initView();
	}

	public ImgViewer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		animationState = ANIMATION_STATE_NONE;
		initView();
	}

	private void initView() {
		displayRect = new RectF();
		gestureDetector = new GestureDetector(this);
		zoomScroller = new Scroller(getContext());
		moveScroller = new Scroller(getContext());
		rotateScroller = new Scroller(getContext());
		lastPinchLength = -1F;
		lastPinchAngle = -1F;
		lastPointerCount = -1;
		rotation = 0.0F;
		// Adds anti-aliasing and bitmap filtering to the canvas, which matters when the drawable
		// is scaled or rotated.
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public final void setListener(VisibilityListener listener) {
		this.listener = listener;
	}

	public final void reset() {
		setImage(null, null);
	}

	/**
	 * Only a different drawable resets state. A non-null one arms the entry animation from rect,
	 * and clearing imageBounds makes the next onMeasure compute a fresh rest rectangle.
	 */
	public final void setImage(Drawable image, Rect rect) {
		if (this.image != image) {
			this.image = image;
			animating = false;
			if (this.image != null) {
				initialRect = rect;
				animationState = ANIMATION_STATE_IN;
			} else {
				initialRect = null;
			}
			imageBounds = null;
		}
		requestLayout();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int contentWidth;
		int contentHeight;
		if (image == null) {
			contentWidth = 0;
			contentHeight = 0;
		} else {
			// A non-positive intrinsic size is measured as 1.
			contentWidth = image.getIntrinsicWidth();
			contentHeight = image.getIntrinsicHeight();
			if (contentWidth <= 0)
				contentWidth = 1;
			if (contentHeight <= 0)
				contentHeight = 1;
		}
		int desiredWidth = Math.max(contentWidth, getSuggestedMinimumWidth());
		int desiredHeight = Math.max(contentHeight, getSuggestedMinimumHeight());
		int measuredWidth = measureSize(desiredWidth, widthMeasureSpec);
		int measuredHeight = measureSize(desiredHeight, heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
		// Computed once per image, because setImage clears imageBounds.
		if (imageBounds == null && image != null) {
			int boundsWidth = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : measuredWidth;
			int boundsHeight = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : measuredHeight;
			// 图片大于视图时按比例缩小
			if (boundsWidth > measuredWidth || boundsHeight > measuredHeight)
				if ((long) boundsWidth * measuredHeight > (long) boundsHeight * measuredWidth) {
					boundsHeight = measuredWidth * boundsHeight / boundsWidth;
					boundsWidth = measuredWidth;
				} else {
					boundsWidth = measuredHeight * boundsWidth / boundsHeight;
					boundsHeight = measuredHeight;
				}
			imageBounds = new RectF(0.0F, 0.0F, boundsWidth, boundsHeight);
			RectF bounds = imageBounds;
			float width = bounds.width();
			float height = bounds.height();
			bounds.offsetTo(0.0F, 0.0F);
			bounds.offset((measuredWidth - width) / 2.0F, (measuredHeight - height) / 2.0F);
			// Entry starts from initialRect; otherwise the image appears at rest.
			if (initialRect != null && animationState == ANIMATION_STATE_IN) {
				displayRect.set(initialRect);
			} else {
				displayRect.set(imageBounds);
			}
		}
	}

	private static int measureSize(int size, int measureSpec) {
		int mode = android.view.View.MeasureSpec.getMode(measureSpec);
		int specSize = android.view.View.MeasureSpec.getSize(measureSpec);
		switch (mode) {
		case android.view.View.MeasureSpec.UNSPECIFIED:
			return size;
		case android.view.View.MeasureSpec.AT_MOST:
			return Math.min(size, specSize);
		case android.view.View.MeasureSpec.EXACTLY:
			return specSize;
		}
		return size;
	}

	protected void onDraw(Canvas canvas) {
		boolean scrolling = false;
		boolean needInvalidate = true;
		super.onDraw(canvas);
		if (image == null)
			return;
		// The pending animation starts on the first draw after it is set, when imageBounds and the
		// view size are known.
		if (animationState != ANIMATION_STATE_NONE && !animating)
			animateToRect(animationState == ANIMATION_STATE_IN);
		// The zoom scroller's x and y carry width and height. Once it is done,
		// notifyAnimationFinished ends any enter or exit animation, and it does nothing when none
		// is running.
		if (zoomScroller.computeScrollOffset()) {
			scaleTo(zoomScroller.getCurrX(), zoomScroller.getCurrY());
			scrolling = true;
		} else {
			notifyAnimationFinished();
		}
		if (image != null) {
			if (moveScroller.computeScrollOffset()) {
				moveTo(moveScroller.getCurrX(), moveScroller.getCurrY());
				scrolling = true;
			}
			// Only the x value carries the angle.
			if (rotateScroller.computeScrollOffset()) {
				int currX = rotateScroller.getCurrX();
				rotateScroller.getCurrY();
				rotation = currX;
			}else{
				// Drawing keeps invalidating while rotation runs, or while zoom or move ran this
				// frame.
				needInvalidate = scrolling;
			}
			canvas.save();
			canvas.clipRect(0, 0, getWidth(), getHeight());
			canvas.setDrawFilter(drawFilter);
			// Rotates about the rectangle's centre, clipped to the view.
			canvas.rotate(rotation, displayRect.centerX(), displayRect.centerY());
			image.setBounds((int) displayRect.left, (int) displayRect.top, (int) displayRect.right,
					(int) displayRect.bottom);
			image.draw(canvas);
			canvas.restore();
			if (needInvalidate)
				invalidate();
		}
	}

	private void notifyAnimationFinished() {
		if (animating) {
			animating = false;
			if (listener != null) {
				// Reports true when an entry finished and false when an exit finished, then
				// returns to idle.
				listener.onPrimaryChange(animationState != ANIMATION_STATE_IN ? false : true);
			}
			animationState = ANIMATION_STATE_NONE;
		}
	}

	public final boolean hasImage() {
		return image != null && initialRect != null;
	}

	/**
	 * Stops running animations and arms the exit state, so the next onDraw animates displayRect
	 * back to initialRect.
	 */
	public final void zoomToFit() {
		stopAnimations();
		animationState = ANIMATION_STATE_OUT;
		invalidate();
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (image == null) {
			return false;
		}
		// Any touch first snaps running scrollers to their current values, so a gesture starts
		// from a still image.
		stopAnimations();
		boolean handled = gestureDetector.onTouchEvent(event);
		if (!handled) {
			if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
				PointF center = new PointF();
				center.set(Math.abs((event.getX(1) - event.getX(0)) / 2.0F + event.getX(0)),
						Math.abs((event.getY(1) - event.getY(0)) / 2.0F + event.getY(0)));
				float length = PointF.length(event.getX(1) - event.getX(0), event.getY(1)
						- event.getY(0));
				float x = event.getX(1);
				float y = event.getY(1);
				float x0 = event.getX(0);
				float y0 = event.getY(0);
				float dx = x - x0;
				// The y difference is negated so the angle runs counter-clockwise with y pointing
				// up. Example: dx = -10 and dy = 10 give atan(1) = 45 degrees, which becomes 135.
				float dy = -y + y0;
				// 两指连线的角度（0~360）
				float angle;
				if (dy == 0.0F) {
					if (dx < 0.0F)
						angle = 180F;
					else
						angle = 0.0F;
				} else if (dx == 0.0F) {
					if (dy < 0.0F)
						angle = 270F;
					else
						angle = 90F;
				} else {
					angle = (float) (Math.atan(Math.abs(dy / dx)) / Math.PI * 180D);
					if (dy > 0.0F) {
						if (dx < 0.0F)
							angle = 180F - angle;
					} else if (dx < 0.0F)
						angle = angle + 180F;
					else
						angle = 360F - angle;
				}
				if (lastPinchLength == -1F) {
					lastPinchLength = length;
				}
				if (lastPinchAngle == -1F) {
					lastPinchAngle = angle;
				}

				// The first two-finger move after the second finger lands only records the
				// baseline below.
				if (lastPointerCount == event.getPointerCount()) {
					handled = true;
					RectF scaled = new RectF();
					scaled.set(displayRect);
					// scale is the fraction of the view width by which the finger gap shrank.
					// Example: in a 1000 px view, a gap going from 400 to 300 gives 0.1, so an 800
					// px wide rectangle is inset by 40 on each side, to 720.
					float scale = (lastPinchLength - length) / (float) super.getWidth();
					float insetX = displayRect.width() * scale / 2.0F;
					float insetY = scale * displayRect.height() / 2.0F;
					scaled.inset(insetX, insetY);
					// Width is kept between 0.5 and 3 times the rest width. Below the minimum, the
					// rectangle snaps to minimum size and is centred; above the maximum, it is
					// resized from its top-left corner. Only width is compared.
					float minWidth = imageBounds.width() * 0.5F;
					float minHeight = imageBounds.height() * 0.5F;
					float maxWidth = imageBounds.width() * 3F;
					float maxHeight = imageBounds.height() * 3F;
					if (scaled.width() < minWidth) {
						displayRect.set(0.0F, 0.0F, minWidth, minHeight);
						displayRect.offsetTo((super.getWidth() - displayRect.width()) / 2.0F,
								(super.getHeight() - displayRect.height()) / 2.0F);
					} else if (scaled.width() > maxWidth) {
						displayRect.set(displayRect.left, displayRect.top, displayRect.left + maxWidth,
								displayRect.top + maxHeight);
					} else {
						// Shifts the scaled rectangle so the pinch centre stays put. With the
						// centre at the rectangle's middle the offset is 0, and with it on the
						// left edge the offset equals insetX, which keeps that edge fixed.
						float offsetX = insetX * (1.0F - (center.x - displayRect.left) / (displayRect.width() / 2.0F));
						float offsetY = (1.0F - (center.y - displayRect.top) / (displayRect.height() / 2.0F)) * insetY;
						displayRect.set(scaled);
						displayRect.offset(-offsetX, -offsetY);
					}
					float angleDelta = lastPinchAngle - angle;
					float rotateBy = 0.0F;
					// Angle changes of 1.5 degrees or less between samples are ignored.
					if (Math.abs(angleDelta) > 1.5D)
						rotateBy = angleDelta;
					rotation = rotation + rotateBy;
				}
				lastPinchLength = length;
				lastPinchAngle = angle;
			} else {
				// Any other unhandled event clears the pinch baseline.
				lastPinchLength = -1.0F;
				lastPinchAngle = -1.0F;
			}
		}
		if (handled) {
			clampToBounds();
			invalidate();
		}

		lastPointerCount = event.getPointerCount();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// On lift, a rectangle narrower than 0.6 times the rest width exits to initialRect.
			// One narrower than the rest width zooms back to it, and one wider than 2.5 times
			// zooms back to 2.5 times, each over 700 ms.
			if (displayRect.width() < imageBounds.width() * 0.6F) {
				animateToRect(false);
			} else if (image != null) {
				float targetWidth = imageBounds.width();
				float targetHeight = imageBounds.height();
				if (displayRect.width() < targetWidth) {
					zoomScroller.startScroll((int) displayRect.width(), (int) displayRect.height(),
							(int) (targetWidth - displayRect.width()), (int) (targetHeight - displayRect.height()), 700);
					zoomScroller.computeScrollOffset();
					invalidate();
				}
				targetWidth = imageBounds.width() * 2.5F;
				targetHeight = imageBounds.height() * 2.5F;
				if (displayRect.width() > targetWidth) {
					zoomScroller.startScroll((int) displayRect.width(), (int) displayRect.height(),
							(int) (targetWidth + -displayRect.width()), (int) (targetHeight + -displayRect.height()), 700);
					zoomScroller.computeScrollOffset();
					invalidate();
				}
			}

			if (image != null) {
				// 旋转回到最近的正方向
				int rotateTo = (int) rotation % 360;
				int rotateFinalTo = -rotateTo;
				if (rotateTo != 0) {
					if (rotateTo > 180) {
						rotateFinalTo = 360 - rotateTo;
					}
					if (rotateTo < -180) {
						rotateFinalTo = -360 - rotateTo;
					}
					rotateScroller.startScroll(rotateTo, rotateTo, rotateFinalTo, rotateFinalTo, 700);
					rotateScroller.computeScrollOffset();
					invalidate();
				}
			}
		}
		return true;
	}

	public boolean onSingleTapUp(MotionEvent event) {
		// A tap starts the exit animation; when it finishes, the listener is told false.
		zoomToFit();
		return false;
	}

	public boolean onDown(MotionEvent event) {
		// Each new gesture clears the pinch baseline and records the starting pointer count.
		lastPinchLength = -1F;
		lastPointerCount = event.getPointerCount();
		lastPinchAngle = -1F;
		return false;
	}

	public boolean onFling(MotionEvent down, MotionEvent move, float velocityX, float velocityY) {
		int velocityXInt = (int) velocityX;
		int velocityYInt = (int) velocityY;
		// A fling only moves an image that overflows the view. Its centre moves by a quarter of
		// the velocity over 1000 ms, and the result is clamped each frame in moveTo.
		if (image != null && (displayRect.width() > super.getWidth() || displayRect.height() > super.getHeight())) {
			moveScroller.startScroll((int) displayRect.centerX(), (int) displayRect.centerY(), velocityXInt / 4,
					velocityYInt / 4, 1000);
			moveScroller.computeScrollOffset();
			invalidate();
		}
		return true;
	}

	public void onLongPress(MotionEvent event) {
	}

	public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
		// The scroll distance is the previous position minus the current one, hence the negation.
		// Returning true lets onTouchEvent clamp the result.
		if (move.getPointerCount() == 1 && lastPointerCount == move.getPointerCount()) {
			displayRect.offset(-distanceX, -distanceY);
			return true;
		}else{
			return false;
		}
	}

	public void onShowPress(MotionEvent event) {
	}

	private void moveTo(int centerX, int centerY) {
		displayRect.offset((float) centerX - displayRect.centerX(), (float) centerY - displayRect.centerY());
		clampToBounds();
	}

	private void scaleTo(int width, int height) {
		// Resizes around the view centre, using the same pivot formula as the pinch, then clamps.
		float insetX = (displayRect.width() - (float) width) / 2.0F;
		float insetY = (displayRect.height() - (float) height) / 2.0F;
		displayRect.inset(insetX, insetY);
		insetX *= 1.0F - (super.getWidth() / 2 - displayRect.left) / (displayRect.width() / 2.0F);
		insetY *= 1.0F - (super.getHeight() / 2 - displayRect.top) / (displayRect.height() / 2.0F);
		displayRect.offset(-insetX, -insetY);
		clampToBounds();
	}

	private void stopAnimations() {
		if (!zoomScroller.isFinished()) {
			zoomScroller.abortAnimation();
			scaleTo(zoomScroller.getCurrX(), zoomScroller.getCurrY());
		}
		if (!moveScroller.isFinished()) {
			moveScroller.abortAnimation();
			moveTo(moveScroller.getCurrX(), moveScroller.getCurrY());
		}
		
		if (!rotateScroller.isFinished()) {
			rotateScroller.abortAnimation();
			int currX = rotateScroller.getCurrX();
			rotateScroller.getCurrY();
			rotation = currX;
		}
		
		notifyAnimationFinished();
	}

	/**
	 * Zoom and move run together for 700 ms, taking width and height and the centre from
	 * displayRect to the target, which is imageBounds or a copy of initialRect. The listener is
	 * told as the animation starts.
	 */
	private void animateToRect(boolean toBounds) {
		RectF from = displayRect;
		RectF target;
		if (toBounds)
			target = imageBounds;
		else
			target = new RectF(initialRect);
		animating = true;
		zoomScroller.startScroll((int) from.width(), (int) from.height(), (int) (target.width() - from.width()),
				(int) (target.height() - from.height()), 700);
		zoomScroller.computeScrollOffset();
		moveScroller.startScroll((int) from.centerX(), (int) from.centerY(),
				(int) (target.centerX() - from.centerX()), (int) (target.centerY() - from.centerY()), 700);
		moveScroller.computeScrollOffset();
		if (listener != null)
			listener.onSecondaryChange(toBounds);
		invalidate();
	}

	/**
	 * Along each axis, a rectangle larger than the view may not leave a gap at either edge, and a
	 * smaller one is centred.
	 */
	private void clampToBounds() {
		if (animating)
			return;
		if (displayRect.width() > super.getWidth()) {
			if (displayRect.left > 0.0F)
				displayRect.offsetTo(0.0F, displayRect.top);
			else if (displayRect.right < super.getWidth())
				displayRect.offsetTo(super.getWidth() - displayRect.width(), displayRect.top);
		} else {
			displayRect.offsetTo((super.getWidth() - displayRect.width()) / 2.0F, displayRect.top);
		}
		if (displayRect.height() > super.getHeight()) {
			if (displayRect.top > 0.0F)
				displayRect.offsetTo(displayRect.left, 0.0F);
			else if (displayRect.bottom < super.getHeight())
				displayRect.offsetTo(displayRect.left, super.getHeight() - displayRect.height());
		} else {
			displayRect.offsetTo(displayRect.left, (super.getHeight() - displayRect.height()) / 2.0F);
		}
	}
}
