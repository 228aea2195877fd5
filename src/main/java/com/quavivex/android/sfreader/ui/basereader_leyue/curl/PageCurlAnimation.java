/*
 * Draws a page turn that folds one corner of the page toward the finger. calcPoints turns the
 * touch point and the lifted corner into fold geometry held in shared PointF fields, and drawFlip
 * recomputes that geometry every frame to draw the front page, the mirrored flap, the page
 * revealed beneath it and gradient shadows along the fold. setPageIndices must run before
 * drawFlip, because it picks the corner and stores the two page indices that drawFlip unboxes.
 * updateSize sets the radius and diagonal the geometry depends on, and setupScroll starts the
 * Scroller run that carries the touch point to its end position.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.Scroller;

public final class PageCurlAnimation extends TouchPageAnimation {
	/**
	 * The lifted corner. setPageIndices sets cornerX to pageWidth and cornerY to either 0 or
	 * pageHeight.
	 */
	private int cornerX = 0;
	private int cornerY = 0;
	/**
	 * Midpoint between the touch point and the corner. The fold line is the perpendicular bisector
	 * through this point.
	 */
	private float midX;
	private float midY;
	/**
	 * Working copy of lastTouchPoint. calcPoints clamps it and may pull it toward the corner.
	 */
	private PointF touchPoint = new PointF();
	/**
	 * Start of the fold curve on the corner's horizontal edge. It sits half the control-to-corner
	 * gap beyond controlPoint.
	 */
	private PointF edgePoint = new PointF();
	/**
	 * Where the fold line meets the corner's horizontal edge (y equals cornerY). It is the control
	 * point of the first quadratic curve.
	 */
	private PointF controlPoint = new PointF();
	/**
	 * Midpoint of the first fold curve, shaped as (start + 2*control + end) / 4, which is the
	 * quadratic Bezier value at t = 0.5.
	 */
	private PointF controlPoint2 = new PointF();
	private PointF curlEndPoint = new PointF();
	private PointF bottomFoldPoint = new PointF();
	private PointF sideFoldPoint = new PointF();
	/**
	 * Midpoint of the second fold curve, which runs from bottomFoldPoint through sideFoldPoint to
	 * sideControlPoint.
	 */
	private PointF bottomControlPoint = new PointF();
	private PointF sideControlPoint = new PointF();
	/**
	 * A 3x3 matrix in Matrix.setValues order with no translation or perspective. drawFlip
	 * overwrites entries 0, 1, 3 and 4 on every frame.
	 */
	private float[] matrixValues = new float[] {
		0, 0, 0, 0, 0, 0, 0, 0, 1
	};
	private Matrix curlMatrix;
	private float curlAngle;
	/**
	 * Selects the mirrored shadow drawables and their bound calculations in drawFlip.
	 */
	private boolean isCornerFlip = false;
	/**
	 * Distance from the touch point to the corner. It sets the back-page shadow width.
	 */
	private float touchDistance;
	private boolean isCurlMode = false;
	private int shadowWidth = 30;
	/**
	 * Stays 0 until updateSize sets it to pageWidth. curlX, calcPoints and the flap offsets read
	 * it.
	 */
	private float curlRadius = 0;
	private GradientDrawable frontShadowRight;
	private GradientDrawable frontShadowLeft;
	private GradientDrawable backShadowRight;
	private GradientDrawable backShadowLeft;
	private GradientDrawable foldShadowLeft;
	private GradientDrawable foldShadowRight;
	private GradientDrawable cornerShadowTop;
	private GradientDrawable cornerShadowBottom;
	private int[] backShadowColors;
	private int[] foldShadowColors;
	private Path pagePath;
	private Path shadowPath;
	/**
	 * View diagonal. It is used as the shadow strip length so a rotated strip still spans the
	 * whole page.
	 */
	private float diagonalLength;
	/**
	 * Boxed values that stay null until setPageIndices runs. drawFlip unboxes them, so calling it
	 * earlier throws NullPointerException.
	 */
	private Integer startX;
	private Integer startY;
	/**
	 * When set, every frame and every non-down touch is pinned to the bottom edge.
	 */
	private boolean forceFullCurl;

	/**
	 * Each shadow is a two-colour linear gradient between a fully transparent and a translucent
	 * dark grey. The paired Left/Right and Top/Bottom drawables run the same colours in opposite
	 * directions so either side of a fold can be shaded.
	 */
	PageCurlAnimation(final Context context) {
		super(context);
		final int[] frontShadowColors = {
			0x333333, 0x80333333
		};
		this.frontShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, frontShadowColors);
		this.frontShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.frontShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, frontShadowColors);
		this.frontShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.backShadowColors = new int[] {
				0xD0111111, 0x111111
		};
		this.backShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.backShadowColors);
		this.backShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.backShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.backShadowColors);
		this.backShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.foldShadowColors = new int[] {
				0x80111111, 0x111111
		};
		this.foldShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.foldShadowColors);
		this.foldShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.foldShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.foldShadowColors);
		this.foldShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.cornerShadowTop = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, this.foldShadowColors);
		this.cornerShadowTop.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.cornerShadowBottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, this.foldShadowColors);
		this.cornerShadowBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.pagePath = new Path();
		this.shadowPath = new Path();
		this.curlMatrix = new Matrix();
	}

	/**
	 * Takes the clamped touch point from calcPoints and picks a delta so the Scroller ends at a
	 * chosen x and y. Casts to int truncate the deltas.
	 */
	@Override
	protected final void setupScroll(final Scroller scroller, final boolean isReverse, final boolean skipCurl,
			final PageHost host) {
		this.touchPoint.set(this.lastTouchPoint);
		calcPoints(!isReverse);
		int deltaX;
		int deltaY;
		int duration;
		// With skipCurl outside curl mode, a reverse turn ends at x = pageWidth in 800 ms, and a
		// forward one ends at x = -pageWidth in 1600 ms.
		if (skipCurl) {
			if (isCurlMode) {
				if (isReverse) {
					deltaX = (int) (this.pageWidth - this.touchPoint.x);
				} else {
					deltaX = (int) -this.touchPoint.x;
				}
				if (this.cornerY > 0) {
					deltaY = (int) ((this.pageHeight - this.touchPoint.y) * 2);
				} else {
					deltaY = (int) ((0.01f - this.touchPoint.y) * 2);
				}
				duration = 800;
			} else {
				if (isReverse) {
					deltaX = (int) (this.pageWidth - this.touchPoint.x);
					duration = 800;
				} else {
					deltaX = (int) -this.touchPoint.x - this.pageWidth;
					duration = 1600;
				}
				if (this.cornerY > 0) {
					deltaY = (int) (this.pageHeight - this.touchPoint.y);
				} else {
					deltaY = (int) (1 - this.touchPoint.y);
				}
			}
		} else {
			// Without skipCurl outside curl mode, a reverse turn ends at x = -pageWidth and a
			// forward one at x = 2*pageWidth. For example, with width 1080 and touch x 700, deltaX
			// = 1460, ending at 2160.
			duration = 1600;
			if (isCurlMode) {
				if (!isReverse) {
					deltaX = (int) (this.pageWidth - this.touchPoint.x);
				} else {
					deltaX = (int) -this.touchPoint.x;
				}
				if (this.cornerY > 0) {
					deltaY = (int) ((this.pageHeight - this.touchPoint.y) * 2);
				} else {
					deltaY = (int) ((0.01f - this.touchPoint.y) * 2);
				}
			} else {
				if (isReverse) {
					deltaX = -(int) (this.pageWidth + this.touchPoint.x);
				} else {
					deltaX = (int) (this.pageWidth - this.touchPoint.x + this.pageWidth);
				}
				// The y target follows the corner: the bottom corner ends at pageHeight, and the
				// top corner ends at y = 1. In curl mode the doubled delta instead ends at
				// 2*pageHeight - y or near -y.
				if (this.cornerY > 0) {
					deltaY = (int) (this.pageHeight - this.touchPoint.y);
				} else {
					deltaY = (int) (1 - this.touchPoint.y);
				}
			}
		}
		scroller.startScroll((int) this.touchPoint.x, (int) this.touchPoint.y, deltaX, deltaY, duration);
	}

	@Override
	protected final void updateSize(final PageHost host) {
		super.updateSize(host);
		// curlRadius is reset to the page width on every size change, so all curl-mode distances
		// scale with the page.
		this.diagonalLength = (float) Math.hypot(this.viewWidth, this.viewHeight);
		this.curlRadius = this.pageWidth;
	}

	/**
	 * Clears the indices and the forced bottom-edge mode so the next turn must call setPageIndices
	 * again.
	 */
	@Override
	protected final void resetState() {
		this.startX = null;
		this.startY = null;
		this.forceFullCurl = false;
	}

	/**
	 * Start point for a turn without a real touch: three quarters across for reverse, one quarter
	 * otherwise. y is seven eighths of the height.
	 */
	@Override
	protected final void resetTouchPoint(final boolean isReverse) {
		if (isReverse) {
			this.downPoint.x = this.viewWidth / 4 * 3;
		} else {
			this.downPoint.x = this.viewWidth / 4;
		}
		this.downPoint.y = this.viewHeight / 8 * 7;
		this.lastTouchPoint.set(this.downPoint);
	}

	@Override
	protected final void setPageIndices(final boolean isReverse, final int startX, final int startY, float touchY) {
		// && binds before ||, so this forces the bottom corner for every forward turn, and for a
		// reverse turn whose touch lies in the middle third. For example, with pageHeight 900,
		// touchY 400 forces pageHeight, while touchY 100 on a reverse turn keeps the top corner.
		if (touchY > this.pageHeight / 3f && touchY < this.pageHeight / 3f * 2 || !isReverse) {
			this.forceFullCurl = true;
			touchY = this.pageHeight;
		}
		this.startX = startX;
		this.startY = startY;
		// The corner is always on the right edge. pageHeight / 2 is integer division, so a touch
		// exactly at the halfway line picks the top corner.
		this.cornerX = this.pageWidth;
		if (touchY <= this.pageHeight / 2) {
			this.cornerY = 0;
		} else {
			this.cornerY = this.pageHeight;
		}
		// Since cornerX was just set to pageWidth, this is true when the top corner was picked.
		if (this.cornerX == 0 && this.cornerY == this.pageHeight || this.cornerX == this.pageWidth && this.cornerY == 0) {
			this.isCornerFlip = true;
		} else {
			this.isCornerFlip = false;
		}
	}

	@Override
	public final void handleTouchEvent(final MotionEvent event, final PageHost host) {
		// Only the down event keeps its real y. Later moves slide along the bottom edge, which
		// keeps the fold anchored to the bottom corner.
		if (this.forceFullCurl && event.getAction() != MotionEvent.ACTION_DOWN) {
			event.setLocation(event.getX(), this.pageHeight);
		}
		super.handleTouchEvent(event, host);
	}


	/**
	 * Paint order matters: the whole front page first, then the mirrored flap, then the revealed
	 * back page, then shadows outside the fold. Each later layer is clipped over the earlier ones.
	 */
	@Override
	protected final void drawFlip(final Canvas canvas, final boolean isReverse, final PageHost host) {
		if (this.forceFullCurl) {
			this.lastTouchPoint.y = this.pageHeight;
		}
		this.touchPoint.set(this.lastTouchPoint);
		// A reverse turn shows startX in front and startY beneath. A forward turn swaps them and
		// shifts the touch left by pageWidth / 4, for example 270 px on a 1080 px page.
		int frontPageIndex = this.startX;
		int backPageIndex = this.startY;
		if (!isReverse) {
			frontPageIndex = this.startY;
			backPageIndex = this.startX;
			this.touchPoint.x -= this.pageWidth / 4;
		}
		calcPoints(!isReverse);
		// The fold region: a curve from the edge point to curlEndPoint, lines to the touch point
		// and sideControlPoint, a curve to bottomFoldPoint, then the corner.
		this.pagePath.reset();
		this.pagePath.moveTo(curlX(this.edgePoint, !isReverse), this.edgePoint.y);
		this.pagePath.quadTo(this.controlPoint.x, this.controlPoint.y, this.curlEndPoint.x, this.curlEndPoint.y);
		this.pagePath.lineTo(this.touchPoint.x, this.touchPoint.y);
		this.pagePath.lineTo(this.sideControlPoint.x, this.sideControlPoint.y);
		this.pagePath.quadTo(this.sideFoldPoint.x, this.sideFoldPoint.y, this.bottomFoldPoint.x, this.bottomFoldPoint.y);
		this.pagePath.lineTo(this.cornerX, this.cornerY);
		this.pagePath.close();
		// draw the front page
		canvas.save();
		host.drawPageContent(canvas, frontPageIndex);
		canvas.restore();
		// calculate the shadow's coordinates
		this.curlAngle = (float) Math.toDegrees(Math.atan2(this.controlPoint.x - this.cornerX, this.sideFoldPoint.y - this.cornerY));
		final float pageSize = curlX(this.edgePoint, !isReverse);
		// delta works out to about a quarter of the control-to-corner gap, and the second term to
		// a quarter of the side fold's distance from cornerY. min takes the smaller one as the
		// front shadow width.
		final float x = pageSize + this.controlPoint.x;
		final int leftShadow = (int) x / 2;
		final float delta = Math.abs(leftShadow - this.controlPoint.x);
		final float min = Math.min(delta, Math.abs((int) (this.bottomFoldPoint.y + this.sideFoldPoint.y) / 2 - this.sideFoldPoint.y));
		this.shadowPath.reset();
		this.shadowPath.moveTo(this.bottomControlPoint.x, this.bottomControlPoint.y);
		if (isCurlBeyondEdge(!isReverse) && this.isCurlMode) {
			this.shadowPath.lineTo(!isReverse ? this.controlPoint.x + delta : this.controlPoint.x - delta, this.controlPoint.y);
		} else {
			this.shadowPath.lineTo(this.controlPoint2.x, this.controlPoint2.y);
		}
		this.shadowPath.lineTo(this.curlEndPoint.x, this.curlEndPoint.y);
		this.shadowPath.lineTo(this.touchPoint.x, this.touchPoint.y);
		this.shadowPath.lineTo(this.sideControlPoint.x, this.sideControlPoint.y);
		this.shadowPath.close();
		GradientDrawable currentShadow;
		int shadowLeftBound;
		int shadowRightBound;
		// For the top corner the shadow spans 30 px before the edge and min + 2 px after it. The
		// bottom corner mirrors this.
		if (this.isCornerFlip) {
			shadowLeftBound = (int) (curlX(this.edgePoint, !isReverse) - this.shadowWidth);
			shadowRightBound = (int) (0.0f + curlX(this.edgePoint, !isReverse) + min + 2);
			currentShadow = this.frontShadowLeft;
		} else {
			shadowLeftBound = (int) (curlX(this.edgePoint, !isReverse) - min - 2);
			shadowRightBound = (int) (0.0f + curlX(this.edgePoint, !isReverse) + this.shadowWidth + 2);
			currentShadow = this.frontShadowRight;
		}
		// Clipping to the fold region intersected with the flap quadrilateral limits drawing to
		// the curled-over back of the page.
		canvas.save();
		canvas.clipPath(this.pagePath);
		canvas.clipPath(this.shadowPath, Region.Op.INTERSECT);
		// With (cos, sin) the unit direction from controlPoint to sideFoldPoint, these entries
		// form a reflection across that line. Mirroring the front page across the fold gives the
		// flap's image.
		float mX = this.cornerX - this.controlPoint.x;
		float mY = this.sideFoldPoint.y - this.cornerY;
		float d = (float) Math.hypot(mX, mY);
		float sin = mY / d;
		float cos = mX / d;
		this.matrixValues[0] = 1.0f - 2.0f * sin * sin;
		this.matrixValues[1] = 2.0f * sin * cos;
		this.matrixValues[3] = this.matrixValues[1];
		this.matrixValues[4] = 1.0f - 2.0f * cos * cos;
		this.curlMatrix.reset();
		this.curlMatrix.setValues(this.matrixValues);
		// Translating to controlPoint and back makes the reflection axis pass through the real
		// fold line instead of the origin.
		this.curlMatrix.preTranslate(-this.controlPoint.x, -this.controlPoint.y);
		this.curlMatrix.postTranslate(this.controlPoint.x, this.controlPoint.y);
		if (isReverse && this.isCurlMode) {
			float deltaX = Math.abs(this.touchPoint.x - this.controlPoint.x);
			float deltaY = Math.abs(this.touchPoint.y - this.controlPoint.y);
			float hypot = (float) Math.hypot(deltaX, deltaY);
			if (this.touchPoint.x <= this.controlPoint.x && this.touchPoint.y >= this.sideFoldPoint.y) {
				this.curlMatrix.postTranslate(-this.curlRadius * (deltaX / hypot), -this.curlRadius * (deltaY / hypot));
			} else if (this.touchPoint.x >= this.controlPoint.x && this.touchPoint.y >= this.sideFoldPoint.y) {
				this.curlMatrix.postTranslate(this.curlRadius * (deltaX / hypot), this.curlRadius * (deltaY / hypot));
			} else if (this.touchPoint.x < this.controlPoint.x && this.touchPoint.y < this.sideFoldPoint.y) {
				this.curlMatrix.postTranslate(-this.curlRadius * (deltaX / hypot), this.curlRadius * (deltaY / hypot));
			} else if (this.touchPoint.x > this.controlPoint.x && this.touchPoint.y < this.sideFoldPoint.y) {
				this.curlMatrix.postTranslate(this.curlRadius * (deltaX / hypot), -this.curlRadius * (deltaY / hypot));
			}
		}
		final int backgroundColor = host.getPageCount();
		if (!this.isCurlMode) {
			canvas.drawColor(backgroundColor);
		}
		// The flap is drawn with the reflection applied. Curl mode also flips it horizontally
		// about the view centre.
		canvas.save();
		canvas.concat(this.curlMatrix);
		if (this.isCurlMode) {
			canvas.scale(-1.0f, 1.0f, this.halfViewWidth, this.halfViewHeight);
		}
		host.drawPageContent(canvas, frontPageIndex);
		canvas.restore();
		if (!this.isCurlMode) {
			canvas.drawColor(0xAA000000 + backgroundColor);
		}
		// The canvas is rotated about the edge point so the upright gradient rectangle lies along
		// the fold. Its length, diagonalLength, covers the page.
		canvas.rotate(this.curlAngle, curlX(this.edgePoint, !isReverse), this.edgePoint.y);
		currentShadow.setBounds(shadowLeftBound, (int) this.edgePoint.y, shadowRightBound, (int) (this.edgePoint.y + this.diagonalLength));
		currentShadow.draw(canvas);
		canvas.restore();
		final boolean isReverse2 = !isReverse;
		boolean reverseBackShadow;
		
		// Outside curl mode this is always true, so the back page is drawn unshifted.
		if (this.isCurlMode) {
			reverseBackShadow = isReverse2;
		} else {
			reverseBackShadow = true;
		}
		
		final float backShadowWidth;
		final GradientDrawable cornerFlipShadow;
		final GradientDrawable sideShadow;
		if (isCurlBeyondEdge(reverseBackShadow) && this.isCurlMode) {
			backShadowWidth = this.shadowWidth;
			cornerFlipShadow = this.frontShadowRight;
			sideShadow = this.frontShadowLeft;
		} else {
			// The shadow grows with drag distance. For example, a 400 px drag gives a 100 px
			// gradient.
			backShadowWidth = this.touchDistance / 4;
			cornerFlipShadow = this.backShadowLeft;
			sideShadow = this.backShadowRight;
		}
		if (this.isCornerFlip) {
			shadowLeftBound = (int) curlX(this.edgePoint, reverseBackShadow);
			shadowRightBound = (int) (backShadowWidth + curlX(this.edgePoint, reverseBackShadow));
			currentShadow = cornerFlipShadow;
		} else {
			shadowLeftBound = (int) (curlX(this.edgePoint, reverseBackShadow) - backShadowWidth);
			shadowRightBound = (int) curlX(this.edgePoint, reverseBackShadow);
			currentShadow = sideShadow;
		}
		// Fold region minus the flap is the part of the page left uncovered, where the next page
		// shows through.
		canvas.save();
		canvas.clipPath(this.pagePath);
		canvas.clipPath(this.shadowPath, Region.Op.DIFFERENCE);
		if (reverseBackShadow) {
			host.drawPageContent(canvas, backPageIndex);
		} else {
			canvas.save();
			// The back page is shifted left by curlRadius, which is a full page width after
			// updateSize.
			canvas.translate(-this.curlRadius, 0);
			host.drawPageContent(canvas, backPageIndex);
			canvas.restore();
		}
		canvas.rotate(this.curlAngle, curlX(this.edgePoint, reverseBackShadow), this.edgePoint.y);
		currentShadow.setBounds(shadowLeftBound, (int) this.edgePoint.y, shadowRightBound, (int) (this.diagonalLength + this.edgePoint.y));
		currentShadow.draw(canvas);
		canvas.restore();
		
		final boolean isLeftPage = !isReverse;
		final double touchAngle;
		// touchAngle is 45 degrees minus the direction of the touch point seen from controlPoint.
		// The y sign is flipped for the top corner.
		if (this.isCornerFlip) {
			touchAngle = (Math.PI / 4 - Math.atan2(this.controlPoint.y - this.touchPoint.y, this.touchPoint.x - this.controlPoint.x));
		} else {
			touchAngle = (Math.PI / 4 - Math.atan2(this.touchPoint.y - this.controlPoint.y, this.touchPoint.x - this.controlPoint.x));
		}
		// This places an offset point 35.35 px from the touch point along touchAngle. It closes
		// the two shadow triangles beyond the flap's tip.
		final double move = 35.35 * Math.cos(touchAngle);
		final double hAngle = 35.35 * Math.sin(touchAngle);
		final float foldPointX = (float) (move + this.touchPoint.x);
		final float foldPointY = (float) (this.isCornerFlip ? (hAngle + this.touchPoint.y) : (this.touchPoint.y - hAngle));
		// The triangle along the flap edge from the touch point to controlPoint is clipped outside
		// the fold region, so the shadow falls on the front page.
		this.shadowPath.reset();
		this.shadowPath.moveTo(foldPointX, foldPointY);
		this.shadowPath.lineTo(this.touchPoint.x, this.touchPoint.y);
		this.shadowPath.lineTo(this.controlPoint.x, this.controlPoint.y);
		this.shadowPath.lineTo(curlX(this.edgePoint, isLeftPage), this.edgePoint.y);
		this.shadowPath.close();
		canvas.save();
		canvas.clipPath(this.pagePath, Region.Op.DIFFERENCE);
		canvas.clipPath(this.shadowPath, Region.Op.INTERSECT);
		// The fold shadow thins as the touch moves right. For example, with a 1080 px view, touch
		// x 540 gives 12 px, x 0 gives 25 and the right edge gives 0.
		final int foldWidth = (int) (25 * ((this.viewWidth - this.touchPoint.x) / this.viewWidth));
		final GradientDrawable currentFoldShadow;
		int shadowLeftBound2;
		int shadowRightBound2;
		if (this.isCornerFlip) {
			shadowLeftBound2 = (int) (this.controlPoint.x - 1);
			shadowRightBound2 = (int) this.controlPoint.x + foldWidth;
			currentFoldShadow = this.foldShadowLeft;
		} else {
			shadowLeftBound2 = (int) (this.controlPoint.x - foldWidth);
			shadowRightBound2 = (int) this.controlPoint.x + 1;
			currentFoldShadow = this.foldShadowRight;
		}
		// The canvas is rotated about controlPoint to the touch-to-control direction so the
		// gradient runs across that edge. The strip extends diagonalLength above it and viewHeight
		// below it.
		float foldAngle = (float) Math.toDegrees(Math.atan2(this.touchPoint.x - this.controlPoint.x, this.controlPoint.y - this.touchPoint.y));
		canvas.rotate(foldAngle, this.controlPoint.x, this.controlPoint.y);
		currentFoldShadow.setBounds(shadowLeftBound2, (int) (this.controlPoint.y - this.diagonalLength), shadowRightBound2, (int) this.controlPoint.y + this.viewHeight);
		currentFoldShadow.draw(canvas);
		canvas.restore();
		// The second triangle runs along the flap's side edge, from the touch point to
		// sideFoldPoint and bottomFoldPoint.
		this.shadowPath.reset();
		this.shadowPath.moveTo(foldPointX, foldPointY);
		this.shadowPath.lineTo(this.touchPoint.x, this.touchPoint.y);
		this.shadowPath.lineTo(this.sideFoldPoint.x, this.sideFoldPoint.y);
		this.shadowPath.lineTo(this.bottomFoldPoint.x, this.bottomFoldPoint.y);
		this.shadowPath.close();
		canvas.save();
		canvas.clipPath(this.pagePath, Region.Op.DIFFERENCE);
		canvas.clipPath(this.shadowPath, Region.Op.INTERSECT);
		final GradientDrawable cornerShadow;
		int topBound;
		int bottomBound;
		if (this.isCornerFlip) {
			topBound = (int) (this.sideFoldPoint.y - 1);
			bottomBound = (int) (this.sideFoldPoint.y + foldWidth);
			cornerShadow = this.cornerShadowTop;
		} else {
			topBound = (int) (this.sideFoldPoint.y - foldWidth);
			bottomBound = (int) (this.sideFoldPoint.y + 1);
			cornerShadow = this.cornerShadowBottom;
		}
		foldAngle = (float) Math.toDegrees(Math.atan2(this.sideFoldPoint.y - this.touchPoint.y, this.sideFoldPoint.x - this.touchPoint.x));
		canvas.rotate(foldAngle, this.sideFoldPoint.x, this.sideFoldPoint.y);
		// A negative side fold point has a full view height taken off before the distance is
		// measured.
		float foldY = this.sideFoldPoint.y;
		if (this.sideFoldPoint.y < 0) {
			foldY = this.sideFoldPoint.y - this.viewHeight;
		}
		// The distance from the origin to (sideFoldPoint.x, foldY). When it exceeds the diagonal,
		// the strip is shifted left by that distance.
		final int cornerAngle = (int) Math.hypot(this.sideFoldPoint.x, foldY);
		if (cornerAngle > this.diagonalLength) {
			cornerShadow.setBounds((int) (this.sideFoldPoint.x - 25) - cornerAngle, topBound, (int) (this.sideFoldPoint.x + this.diagonalLength) - cornerAngle,
					bottomBound);
		} else {
			cornerShadow.setBounds((int) (this.sideFoldPoint.x - this.diagonalLength), topBound, (int) (this.sideFoldPoint.x + this.viewHeight), bottomBound);
		}
		cornerShadow.draw(canvas);
		canvas.restore();
	}

	/**
	 * Outside curl mode this always returns edge.x. In curl mode during animation, an edge point
	 * past curlRadius in the given direction is pinned to curlRadius.
	 */
	private float curlX(final PointF edge, final boolean useFullCurl) {
		final boolean largeCurl = this.edgePoint.x > this.curlRadius && useFullCurl || this.edgePoint.x < this.curlRadius && !useFullCurl;
		if (largeCurl && this.animating && this.isCurlMode) {
			return this.curlRadius;
		}
		return edge.x;
	}

	/**
	 * Rebuilds every fold point from touchPoint and the corner. Callers must set touchPoint and
	 * the corner first.
	 */
	private final void calcPoints(final boolean checkCurl) {
		// These checks nudge the touch point 0.1 px up when it lies exactly on y = x, x + y =
		// pageWidth, or pageWidth - x = pageHeight - y.
		if (this.touchPoint.y == this.touchPoint.x) {
			this.touchPoint.y -= 0.1f;
		} else if (this.pageWidth - this.touchPoint.y == this.touchPoint.x) {
			this.touchPoint.y -= 0.1f;
		} else if (this.pageWidth - this.touchPoint.x == this.touchPoint.y) {
			this.touchPoint.y -= 0.1f;
		} else if (this.pageWidth - this.touchPoint.x == this.pageHeight - this.touchPoint.y) {
			this.touchPoint.y -= 0.1f;
		}
		// Keeping y strictly inside (0, pageHeight) means it never equals cornerY, so cornerY -
		// midY below is never zero.
		if (this.touchPoint.y <= 0) {
			this.touchPoint.y = 0.25f;
		}
		if (this.touchPoint.y >= this.pageHeight) {
			this.touchPoint.y = this.pageHeight - 0.25f;
		}
		// In curl mode, x is clamped inside the page and the touch point is pulled onto a circle
		// of radius curlRadius centred at (curlRadius, corner y), just inside it.
		if (this.isCurlMode) {
			if (this.touchPoint.x >= this.pageWidth) {
				this.touchPoint.x = this.pageWidth - 0.1f;
			}
			if (this.touchPoint.x <= 0) {
				this.touchPoint.x = 0.1f;
			}
			if (this.cornerY > this.pageHeight / 2) {
				final float dist = PointF.length(this.touchPoint.x - this.curlRadius, this.touchPoint.y - this.pageHeight);
				if (dist > this.curlRadius + 1f) {
					this.touchPoint.x -= this.curlRadius;
					this.touchPoint.y -= this.pageHeight;
					this.touchPoint.x = this.curlRadius / dist * this.touchPoint.x - 1;
					this.touchPoint.y = this.curlRadius / dist * this.touchPoint.y - 1;
					this.touchPoint.x += this.curlRadius;
					this.touchPoint.y += this.pageHeight;
				}
			} else {
				// collide with circle
				final float dist = PointF.length(this.touchPoint.x - this.curlRadius, this.touchPoint.y);
				if (dist > this.curlRadius + 1f) {
					this.touchPoint.x -= this.curlRadius;
					this.touchPoint.x = this.curlRadius / dist * this.touchPoint.x - 1;
					this.touchPoint.y = this.curlRadius / dist * this.touchPoint.y - 1;
					this.touchPoint.x += this.curlRadius;
				}
			}
		}
		// Worked example with corner (1080, 1920) and touch (680, 1520): mid is (880, 1720),
		// controlPoint (680, 1920), sideFoldPoint (1080, 1520), edge x 480 and bottomFold y 1320.
		this.midX = (this.touchPoint.x + this.cornerX) / 2;
		this.midY = (this.touchPoint.y + this.cornerY) / 2;
		this.controlPoint.x = this.midX - (this.cornerY - this.midY) * (this.cornerY - this.midY) / (this.cornerX - this.midX);
		this.controlPoint.y = this.cornerY;
		this.sideFoldPoint.x = this.cornerX;
		this.sideFoldPoint.y = this.midY - (this.cornerX - this.midX) * (this.cornerX - this.midX) / (this.cornerY - this.midY);
		this.edgePoint.x = this.controlPoint.x - (this.cornerX - this.controlPoint.x) / 2;
		this.edgePoint.y = this.cornerY;
		// Runs when not animating, or outside curl mode while the touch is inside the page width.
		// Outside curl mode it triggers once the edge point leaves [0, pageWidth].
		if (!this.animating || (!this.isCurlMode && this.touchPoint.x > 0 && this.touchPoint.x < this.pageWidth)) {
			if (isCurlBeyondEdge(checkCurl)) {
				if (!checkCurl && this.isCurlMode) {
					this.edgePoint.x -= this.curlRadius;
				}
				
				// A negative edge x is reflected to curlRadius - x. For example, -120 becomes 1200
				// when the width is 1080.
				if (this.edgePoint.x < 0) {
					this.edgePoint.x = this.curlRadius - this.edgePoint.x;
				}
				// The touch point is moved toward the corner along the same line, with both
				// offsets scaled by curlRadius / edge.x. For example, touch x 100 gives dist 980,
				// temp1 882 and new x 198.
				final float dist = Math.abs(this.cornerX - this.touchPoint.x);
				final float temp1 = this.curlRadius * dist / this.edgePoint.x;
				this.touchPoint.x = Math.abs(this.cornerX - temp1);
				final float temp2 = Math.abs(this.cornerX - this.touchPoint.x) * Math.abs(this.cornerY - this.touchPoint.y)
						/ dist;
				this.touchPoint.y = Math.abs(this.cornerY - temp2);
				this.midX = (this.touchPoint.x + this.cornerX) / 2;
				this.midY = (this.touchPoint.y + this.cornerY) / 2;
				this.controlPoint.x = this.midX - (this.cornerY - this.midY) * (this.cornerY - this.midY) / (this.cornerX - this.midX);
				this.controlPoint.y = this.cornerY;
				this.sideFoldPoint.x = this.cornerX;
				this.sideFoldPoint.y = this.midY - (this.cornerX - this.midX) * (this.cornerX - this.midX) / (this.cornerY - this.midY);
				this.edgePoint.x = this.controlPoint.x - (this.cornerX - this.controlPoint.x) / 2;
			}
		}
		// bottomFoldPoint lies half the corner-to-sideFold gap beyond sideFoldPoint, mirroring how
		// edgePoint relates to controlPoint.
		this.bottomFoldPoint.y = this.sideFoldPoint.y - (this.cornerY - this.sideFoldPoint.y) / 2;
		this.bottomFoldPoint.x = this.cornerX;
		this.touchDistance = (float) Math.hypot(this.touchPoint.x - this.cornerX, this.touchPoint.y - this.cornerY);
		// Both curve ends lie on the line from edgePoint to bottomFoldPoint, where the flap's two
		// edges through the touch point cross it.
		this.curlEndPoint = intersectLines(this.touchPoint, this.controlPoint, this.edgePoint, this.bottomFoldPoint);
		this.sideControlPoint = intersectLines(this.touchPoint, this.sideFoldPoint, this.edgePoint, this.bottomFoldPoint);
		this.controlPoint2.x = (this.edgePoint.x + 2 * this.controlPoint.x + this.curlEndPoint.x) / 4;
		this.controlPoint2.y = (2 * this.controlPoint.y + this.edgePoint.y + this.curlEndPoint.y) / 4;
		this.bottomControlPoint.x = (this.bottomFoldPoint.x + 2 * this.sideFoldPoint.x + this.sideControlPoint.x) / 4;
		this.bottomControlPoint.y = (2 * this.sideFoldPoint.y + this.bottomFoldPoint.y + this.sideControlPoint.y) / 4;
	}

	/**
	 * Intersects the line through points 1 and 2 with the line through points 3 and 4 in
	 * slope-intercept form. A vertical or parallel pair gives Infinity or NaN in float arithmetic
	 * rather than an exception.
	 */
	private static PointF intersectLines(final PointF point1, final PointF point2, final PointF point3, final PointF point4) {
		PointF result = new PointF();
		final float n12 = (point2.y - point1.y) / (point2.x - point1.x);
		final float n34 = (point4.y - point3.y) / (point4.x - point3.x);
		// y-intercept of the first line, written as (x1*y2 - x2*y1) / (x1 - x2).
		final float ay1234 = (point1.x * point2.y - point2.x * point1.y) / (point1.x - point2.x);
		final float cx1234 = (point3.x * point4.y - point4.x * point3.y) / (point3.x - point4.x);
		final float x = (cx1234 - ay1234) / (n12 - n34);
		result.x = x;
		final float y = n12 * x + ay1234;
		result.y = y;
		return result;
	}
	
	/**
	 * In curl mode, the test is whether the edge point is more than 2 px past curlRadius on the
	 * side given by isLeft. Otherwise isLeft is ignored and the test is whether it left [0,
	 * pageWidth].
	 */
	private final boolean isCurlBeyondEdge(final boolean isLeft) {
		boolean isBeyond;
		if (this.isCurlMode) {
			if (this.edgePoint.x <= this.curlRadius - 2 && !isLeft ||
					this.edgePoint.x >= this.curlRadius + 2 && isLeft) {
				isBeyond = true;
			} else {
				isBeyond = false;
			}
		} else {
			if (this.edgePoint.x < 0 || this.edgePoint.x > this.pageWidth) {
				isBeyond = true;
			} else {
				isBeyond = false;
			}
		}
		return isBeyond;
	}
}
