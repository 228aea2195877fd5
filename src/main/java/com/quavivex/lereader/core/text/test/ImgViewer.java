/*
 * Shows one drawable inside the view and animates it open from a caller-supplied origin rect to a
 * centered, intrinsic-size rect, and closed again. It supports one-finger pan and fling, and
 * two-finger pinch zoom with twist rotation. All drawing goes through displayRect, the rect the
 * drawable is stretched into. Touch handlers edit that rect directly, while three Scrollers
 * animate it frame by frame from onDraw: panScroller carries width and height, flingScroller
 * carries the center, and rotateScroller carries the angle in degrees. pendingState queues an open
 * (0) or a close (1) that onDraw starts, and when it ends the ToggleListener learns whether the
 * image stays visible.
 */
package com.quavivex.lereader.core.text.test;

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
	 * Duration in ms of the open and close animations, and of the size and rotation snap-backs
	 * after release.
	 */
	private static final int TIME = 700;

	/**
	 * Duration in ms of a fling's center movement.
	 */
	private static final int FLETCH_TIME = 1000;

	private Drawable drawable;

	/**
	 * Rect in view coordinates that the image opens from and closes back to; may be null.
	 */
	private Rect originRect;
	/**
	 * Drawable at intrinsic size, centered in the view. It is rebuilt in onMeasure after each new
	 * image and sets the zoom limits: 0.5x to 3x while pinching, a 0.6x close threshold, and 1x to
	 * 2.5x after release.
	 */
	private RectF imageBounds;
	private RectF displayRect;

	/**
	 * -1 = nothing queued, 0 = animate open to imageBounds, 1 = animate closed to originRect;
	 * finishAnimation clears it back to -1.
	 */
	private int pendingState = -1;

	private GestureDetector gestureDetector;
	private Scroller panScroller;
	private Scroller flingScroller;
	private Scroller rotateScroller;
	private ToggleListener listener;

	/**
	 * lastSpan and lastAngle use -1 to mean "no previous two-finger sample"; spans are never
	 * negative and angles lie in [0, 360), so -1 never collides with a real value.
	 */
	private float lastSpan;
	/**
	 * Pointer count of the previous event; pinch and scroll steps apply only when it matches, so a
	 * finger landing or lifting causes no jump.
	 */
	private int lastPointerCount;

	private PaintFlagsDrawFilter drawFilter;

	/**
	 * Canvas rotation in degrees about displayRect's center, positive clockwise as Canvas.rotate
	 * applies it.
	 */
	private float rotation;

	private float lastAngle;

	/**
	 * True from animateTo until finishAnimation; it also disables clampToBounds so the rect can
	 * travel to an off-center originRect.
	 */
	private boolean animating;

	public ImgViewer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ImgViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ImgViewer(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		displayRect = new RectF();
		gestureDetector = new GestureDetector(this);
		panScroller = new Scroller(this.getContext());
		flingScroller = new Scroller(this.getContext());
		rotateScroller = new Scroller(this.getContext());
		lastSpan = -1;
		lastAngle = -1;
		lastPointerCount = -1;
		rotation = 0.0f;
		// Adds anti-aliasing and bitmap filtering so scaled and rotated drawing is smoothed.
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public final void setListener(ToggleListener listener) {
		this.listener = listener;
	}

	public final void clearImage() {
		setImage(null, null);
	}

	/**
	 * A different drawable resets image state and queues the open animation (pendingState 0);
	 * passing the same drawable again only requests layout. imageBounds is cleared so the next
	 * onMeasure rebuilds it.
	 */
	public final void setImage(Drawable drawable, Rect originRect) {
		if (this.drawable != drawable) {
			this.drawable = drawable;
			this.animating = false;
			if (this.drawable != null) {
				this.originRect = originRect;
				this.pendingState = 0;
			} else {
				this.originRect = null;
			}
			this.imageBounds = null;

		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int imageWidth = 0;
		int imageHeight = 0;
		if (drawable == null) {
			imageWidth = 0;
			imageHeight = 0;
		} else {
			// Non-positive intrinsic sizes, such as a ColorDrawable's -1, count as 1 so the wanted
			// size stays positive.
			imageWidth = drawable.getIntrinsicWidth();
			imageHeight = drawable.getIntrinsicHeight();
			if (imageWidth <= 0) {
				imageWidth = 1;
			}
			if (imageHeight <= 0) {
				imageHeight = 1;
			}
		}
		imageWidth = Math.max(imageWidth, getSuggestedMinimumWidth());
		imageHeight = Math.max(imageHeight, getSuggestedMinimumHeight());
		int width = measureSize(imageWidth, widthMeasureSpec);
		int height = measureSize(imageHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);

		// Runs once per image. imageBounds is the drawable at intrinsic size (the view size on an
		// axis without one), centered in the view.
		if (imageBounds == null && drawable != null) {
			int dWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
			int dHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
			imageBounds = new RectF(0, 0, dWidth, dHeight);
			RectF rect = this.imageBounds;
			float imgWidth = rect.width();
			float imgHeight = rect.height();
			rect.offsetTo(0, 0);
			rect.offset((width - imgWidth) / 2, (height - imgHeight) / 2);
			// With an origin rect and an open queued, the first frames start at originRect and
			// grow out of it; otherwise the image appears directly at imageBounds.
			if (originRect != null && pendingState == 0) {
				displayRect.set(originRect);
			} else {
				displayRect.set(imageBounds);
			}
		}
	}

	/**
	 * EXACTLY takes the spec size, AT_MOST caps the wanted size (wanted 800, limit 600 gives 600),
	 * and UNSPECIFIED takes the wanted size.
	 */
	private static int measureSize(int imageWidth, int widthMeasureSpec) {
		int width;

		int measureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int measureSpecWidth = MeasureSpec.getSize(widthMeasureSpec);

		switch (measureSpecMode) {
		case MeasureSpec.EXACTLY:
			width = measureSpecWidth;
			break;
		case MeasureSpec.AT_MOST:
			width = Math.min(imageWidth, measureSpecWidth);
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
			width = imageWidth;
		}
		return width;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (drawable != null) {

			// Starts a queued open or close only once: animating stays true until it ends, so
			// later frames don't restart it.
			if (pendingState != -1 && !animating) {
				animateTo(pendingState == 0);
			}

			boolean needInvalidate = false;
			// An idle panScroller means any open or close has reached its end, so finishAnimation
			// (which acts only while animating) reports completion.
			if (panScroller.computeScrollOffset()) {
				scaleTo(panScroller.getCurrX(), panScroller.getCurrY());
				needInvalidate = true;
			} else {
				finishAnimation();
			}
			// Checked again because finishAnimation, just above, may call into the listener.
			if (drawable != null) {
				if (flingScroller.computeScrollOffset()) {
					moveCenterTo(flingScroller.getCurrX(), flingScroller.getCurrY());
					needInvalidate = true;
				}
				if (rotateScroller.computeScrollOffset()) {
					// rotateScroller's X and Y carry the same angle; only X is applied.
					rotation = rotateScroller.getCurrX();
					rotateScroller.getCurrY();
					needInvalidate = true;
				}

				canvas.save();
				canvas.clipRect(0, 0, getWidth(), getHeight());
				canvas.setDrawFilter(drawFilter);
				// Rotating about the rect's own center keeps rotation from shifting the image; the
				// bounds below truncate to whole pixels.
				canvas.rotate(rotation, displayRect.centerX(),
						displayRect.centerY());
				drawable.setBounds((int) displayRect.left,
						(int) displayRect.top, (int) displayRect.right,
						(int) displayRect.bottom);
				drawable.draw(canvas);
				canvas.restore();
				// Any running scroller schedules another frame, and that frame loop drives every
				// animation.
				if (needInvalidate) {
					invalidate();
				}
			}
		}
	}

	private void finishAnimation() {
		if (animating) {
			animating = false;
			if (listener != null) {
				listener.onVisibilityChanged(pendingState == 0);
			}
			pendingState = -1;
		}
	}

	public final boolean hasImage() {
		return drawable != null && originRect != null;
	}

	/**
	 * Queues the close animation back to originRect; onDraw starts it on the next frame.
	 */
	public final void toggleZoom() {
		stopAnimations();
		pendingState = 1;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (drawable == null) {
			return false;
		}

		// A touch interrupts running animations, which jump to their end values (see
		// stopAnimations) before the new gesture applies.
		stopAnimations();

		boolean gestured = gestureDetector.onTouchEvent(event);
		if (!gestured) {
			// Two-finger moves that the detector did not consume become pinch zoom plus rotation.
			if (event.getAction() == MotionEvent.ACTION_MOVE
					&& event.getPointerCount() == 2) {

				PointF mid = new PointF();
				mid.set(Math.abs((event.getX(1) - event.getX(0)) / 2.0f
						+ event.getX(0)), Math.abs((event.getY(1) - event.getY(0)) / 2.0f
						+ event.getY(0)));

				float span = PointF.length(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));

                float m = event.getX(1);
                float n = event.getY(1);
                float p = event.getX(0);
                float q = event.getY(0);
                // Angle of the line from pointer 0 to pointer 1 in degrees [0, 360),
                // counterclockwise with screen y flipped to point up. For example, pointer 1 one
                // pixel left of and above pointer 0 gives xVal -1 and yVal 1, so atan gives 45 and
                // the result is 180 - 45 = 135.
                float xVal = m - p;
                float yVal = -n + q;
                float angle = 0;
                if (yVal == 0) {
                    if (xVal < 0.0) {
                        angle = 180;
                    } else {
                        angle = 0;
                    }
                } else {
                    if (xVal == 0) {
                        if (yVal < 0.0) {
                            angle = 270;
                        } else {
                            angle = 90;
                        }
                    } else {
                        angle = (float) ((Math.atan(Math.abs(yVal/xVal)) / Math.PI) * 180.0);
                        if (yVal > 0.0) {
                            if (xVal < 0.0) {
                                angle = 180 - angle;
                            } else {
                                // 第一象限(0-90)
                            }
                        } else {
                            if(xVal < 0.0){
                                angle = 180 + angle;
                            }else{
                                angle = 360 - angle;
                            }
                        }
                    }
                }

				// The first sample after a reset sees zero change in both span and angle.
				if (lastSpan == -1) {
					lastSpan = span;
				}
				if(lastAngle == -1){
					lastAngle = angle;
				}
				// Applies only when the pointer count matches the previous event, so the event
				// where the second finger lands just records the baseline.
				if (lastPointerCount == event.getPointerCount()) {
					// 缩放
					RectF newDisplayRect = new RectF();
					newDisplayRect.set(displayRect);
					// Span change as a fraction of view width. Spreading the fingers gives a
					// negative percent and a negative inset, which enlarges the rect: view width
					// 1000, span +100 and rect width 800 give percent -0.1, w -40 and a new width
					// of 880.
					float percent = (lastSpan - span) / getWidth();
					float w = displayRect.width() * percent / 2;
					float h = displayRect.height() * percent / 2;
					newDisplayRect.inset(w, h);
					
					float minWidth = imageBounds.width()*0.5f;
					float minHeight = imageBounds.height()*0.5f;
					
					float maxWidth = imageBounds.width()*3;
					float maxHeight = imageBounds.height()*3;
					
					// Below 0.5x the rect snaps to exactly half size, centered. Above 3x it is
					// capped at that size with its top-left corner kept. Otherwise it is shifted
					// so the point under the finger midpoint stays put.
					if(newDisplayRect.width() < minWidth){
						displayRect.set(0, 0, minWidth, minHeight);
						displayRect.offsetTo((getWidth()-displayRect.width())/2, (getHeight()-displayRect.height())/2);
					}else if(newDisplayRect.width() > maxWidth){
						displayRect.set(displayRect.left, displayRect.top,
								displayRect.left + maxWidth, displayRect.top + maxHeight);
					}else{
						// The shift is zero when mid.x is at the rect's center. It equals w when
						// mid.x is at the left edge, so offset(-w) undoes that edge's move.
						float offsetWidth = w * (1 - (mid.x - displayRect.left) / (displayRect.width() / 2));
						float offsetHeight = h * (1 - (mid.y - displayRect.top) / (displayRect.height() / 2));
						displayRect.set(newDisplayRect);
						displayRect.offset(-offsetWidth, -offsetHeight);
					}

					// Turning the fingers counterclockwise raises angle, so offsetAngle is
					// negative and the canvas also turns counterclockwise. Changes of 1.5 degrees
					// or less are ignored as jitter.
					float offsetAngle = lastAngle - angle;
					rotation += (Math.abs(offsetAngle) > 1.5?offsetAngle:0);

					gestured = true;
				}

				lastSpan = span;
				lastAngle = angle;
			} else {
				lastSpan = -1;
				lastAngle = -1;
			}
		}
		// Scroll or pinch changes are pulled back into the view before redrawing.
		if (gestured) {
			clampToBounds();
			invalidate();
		}
		lastPointerCount = event.getPointerCount();

		// On the final finger lift, an image below 0.6x of imageBounds closes back to originRect.
		// Otherwise sizes below 1x animate up to 1x and sizes above 2.5x animate down to 2.5x.
		if(event.getAction() == MotionEvent.ACTION_UP){
			if (displayRect.width() < imageBounds.width() * 0.6f) {
				animateTo(false);
			}else{
				if(drawable != null){
					float fwidth = imageBounds.width();
					if(displayRect.width() < fwidth){
	                    // Here panScroller's X and Y are width and height, applied by scaleTo each
	                    // frame; animating stays false, so clamping continues.
	                    panScroller.startScroll((int) (displayRect.width()), (int) (displayRect.height()), (int) (fwidth - displayRect.width()), (int) (imageBounds.height() - displayRect.height()),
	                            TIME);
	                    panScroller.computeScrollOffset();
	                    invalidate();
					}
					float maxWidth = imageBounds.width()*2.5f;
					float maxHeight = imageBounds.height()*2.5f;
					if(displayRect.width() > maxWidth){
	                    panScroller.startScroll((int) (displayRect.width()), (int) (displayRect.height()), (int) (-displayRect.width() + maxWidth), (int) (-displayRect.height() + maxHeight),
	                            TIME);
	                    panScroller.computeScrollOffset();
	                    invalidate();
					}
				}
			}
			
			if(drawable != null){
				//自动旋转
				
                float baseVal = 180;
    			// Snaps rotation to the nearest multiple of 360. Java's % keeps the sign, so round
    			// lies in (-360, 360): 30 gives target -30 (to 0), 200 gives +160 (to 360), and
    			// -200 gives -160 (to -360). The reduced, truncated angle draws the same as
    			// before.
    			int round = (int)rotation;
    			round = round % 360;
    			if(round != 0){
    				int target = -round;
    				if(round > baseVal){
                        target = 360-round;
                    }
                    if (round < -baseVal){
                        target = -360 - round;
                    }
    				rotateScroller.startScroll(round, round, target, target, TIME);
    				rotateScroller.computeScrollOffset();
    				invalidate();
    			}
			}
		
		}

		// Always consumes the event so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Called per frame by fling and open/close animations; the clamp does nothing while animating.
	 */
	private void moveCenterTo(int x, int y) {
		displayRect.offset(x - displayRect.centerX(), y - displayRect.centerY());
		clampToBounds();
	}

	/**
	 * Resizes displayRect to x by y, then shifts it so the zoom is centered on the view's center.
	 * The shift is zero when the rect is already centered in the view.
	 */
	private void scaleTo(int x, int y) {
		float offsetRight = (displayRect.width() - x) / 2;
		float offsetBottom = (displayRect.height() - y) / 2;
		displayRect.inset(offsetRight, offsetBottom);
		float offsetWidth = offsetRight
				* (1 - (getWidth() / 2 - displayRect.left)
						/ (displayRect.width() / 2));
		float offsetHeight = offsetBottom
				* (1 - (getHeight() / 2 - displayRect.top)
						/ (displayRect.height() / 2));
		displayRect.offset(-offsetWidth, -offsetHeight);
		clampToBounds();
	}

	/**
	 * abortAnimation moves each Scroller to its final value, which is then applied, so an
	 * interrupted animation lands at its end state.
	 */
	private void stopAnimations() {
		if (!panScroller.isFinished()) {
			panScroller.abortAnimation();
			scaleTo(panScroller.getCurrX(), panScroller.getCurrY());
		}
		if (!flingScroller.isFinished()) {
			flingScroller.abortAnimation();
			moveCenterTo(flingScroller.getCurrX(), flingScroller.getCurrY());
		}
		if (!rotateScroller.isFinished()) {
			rotateScroller.abortAnimation();
			rotation = rotateScroller.getCurrX();
			rotateScroller.getCurrY();
		}
		finishAnimation();
	}

	/**
	 * true opens to imageBounds and false closes to originRect. Size and center animate on two
	 * scrollers with the same start and duration, so they stay in step. computeScrollOffset primes
	 * the current values for the first frame, and the listener hears onEnabledChanged at the
	 * start.
	 */
	private void animateTo(boolean state) {
		RectF startRect = this.displayRect;
		RectF endRect = state ? this.imageBounds : new RectF(originRect);

		this.animating = true;
		panScroller.startScroll((int) startRect.width(),
				(int) startRect.height(), (int) (endRect.width() - startRect
						.width()), (int) (endRect.height()
						- startRect.height()), TIME);
		panScroller.computeScrollOffset();
		flingScroller.startScroll((int) startRect.centerX(),
				(int) startRect.centerY(), (int) (endRect.centerX() - startRect
						.centerX()), (int) (endRect.centerY() - startRect
						.centerY()), TIME);
		flingScroller.computeScrollOffset();
		if (listener != null) {
			listener.onEnabledChanged(state);
		}
		invalidate();
	}

	/**
	 * Handled per axis. A rect larger than the view has any edge gap closed by pinning that edge
	 * to the view edge, while a rect that fits is centered. For example, in a 1000-wide view a
	 * 1200-wide rect at left 50 moves to left 0, and a 600-wide rect moves to left 200.
	 */
	private void clampToBounds() {
		if (!animating) {
			if (displayRect.width() > getWidth()) {
				if (displayRect.left > 0) {
					displayRect.offsetTo(0, displayRect.top);
				} else if (displayRect.right < getWidth()) {
					displayRect.offsetTo(getWidth() - displayRect.width(),
							displayRect.top);
				}
			} else {
				displayRect.offsetTo(
						(getWidth() - displayRect.width()) / 2, displayRect.top);
			}
			if (displayRect.height() > getHeight()) {
				if (displayRect.top > 0) {
					displayRect.offsetTo(displayRect.left, 0);
				} else if (displayRect.bottom < getHeight()) {
					displayRect.offsetTo(displayRect.left, getHeight()
							- displayRect.height());
				}
			} else {
				displayRect.offsetTo(displayRect.left,
						(getHeight() - displayRect.height()) / 2);
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		lastSpan = -1;
		lastPointerCount = e.getPointerCount();
        lastAngle = -1;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A single tap closes the viewer.
		toggleZoom();
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean gestured = false;
		// Only a one-finger drag with an unchanged pointer count pans. The distances are previous
		// minus current position, so subtracting them makes the image follow the finger.
		if (e2.getPointerCount() != 1 || lastPointerCount != e2.getPointerCount()) {
			return false;
		}
		gestured = true;

		displayRect.offset(-distanceX, -distanceY);

		return gestured;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		int vx = (int) velocityX;
		int vy = (int) velocityY;
		// Flings only when the image overflows the view on some axis. The center travels a quarter
		// of the velocity (px/s) over 1000 ms, so 2000 px/s moves it 500 px, clamped each frame by
		// moveCenterTo.
		if (drawable != null
				&& (displayRect.width() > getWidth() || displayRect.height() > getHeight())) {
			flingScroller.startScroll((int) displayRect.centerX(),
					(int) displayRect.centerY(), vx / 4, vy / 4, FLETCH_TIME);
			flingScroller.computeScrollOffset();
			invalidate();
		}
		return true;
	}
}
