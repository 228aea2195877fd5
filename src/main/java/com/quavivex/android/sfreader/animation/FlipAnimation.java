/*
 * Animation that grows a view from its on-screen rectangle to fill a container, optionally turning
 * it about the Y axis. After setStartPosition it runs the same path in reverse and can also slide
 * by an offset. The constructor precomputes scale factors and a pivot. applyTransformation blends
 * between the identity and the full scale by the interpolated time, and once phase is 1 it blends
 * the other way.
 */
package com.quavivex.android.sfreader.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {

	private Camera camera;

	private int containerHeight;

	private int containerWidth;

	private boolean flipped = false;

	private int height;

	private int[] offset;

	private float pivotX;

	private float pivotY;

	private int phase = 0;

	private float scaleX;

	private float scaleY;

	private int startX;

	private int startY;

	private int width;

	/**
	 * @param startX
	 *            初始x坐标
	 * @param startY
	 *            初始y坐标
	 * @param width
	 *            初始视图宽度
	 * @param height
	 *            初始视图高度
	 * @param containerWidth
	 *            目标容器宽度
	 * @param containerHeight
	 *            目标容器高度
	 * @param flipFromLeftToRight
	 *            是否绕Y轴翻转
	 */
	public FlipAnimation(int startX, int startY, int width, int height, int containerWidth, int containerHeight, boolean flipFromLeftToRight) {
		this.camera = new Camera();
		this.flipped = flipFromLeftToRight;
		this.startX = startX;
		this.startY = startY;
		this.offset = new int[2];

		// A rectangle hanging below the container is clipped to it: startY 900, height 400 and
		// container height 1200 give a height of 300.
		if (startY + height > containerHeight) {
			height -= startY + height - containerHeight;
		}
		this.width = width;
		this.height = height;
		this.containerWidth = containerWidth;
		this.containerHeight = containerHeight;
		this.scaleX = ((containerWidth * 1.0f) / width);
		this.scaleY = ((containerHeight * 1.0f) / height);
		// The pivot makes the scaled rectangle land flush with the container. With startX 100,
		// width 200 and container width 1000 the pivot is 100/800*200 = 25 and the scale is 5, so
		// local x 0 maps to -100 (screen 0) and x 200 maps to 900 (screen 1000). Equal sizes use
		// 0, which also avoids dividing by zero.
		this.pivotX = containerWidth == width ? 0.0f : (startX / ((containerWidth - width - 0.0f)) * width);
		this.pivotY = containerHeight == height ? 0.0f : (startY / ((containerHeight - height - 0.0f)) * height);

	}

	/**
	 * Switches to the reverse phase even when position is null; in that case the offset keeps its
	 * current value, which is zero unless it was set earlier.
	 */
	public final void setStartPosition(int[] position) {
		this.phase = 1;
		if (position == null) {
			return;
		}
		this.offset[0] = position[0] - this.startX;
		this.offset[1] = position[1] - this.startY;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		// Progress fraction: it rises from 0 to 1 while opening and falls from 1 to 0 in phase 1.
		float fromDegrees = this.phase == 1 ? (1.0f - interpolatedTime) : (interpolatedTime);
		Camera camera = this.camera;
		camera.save();
		if (this.flipped) {
			// The rotation grows with progress and reaches -135 degrees at full progress.
			camera.rotateY(-135.0f * fromDegrees);
		}
		camera.getMatrix(matrix);
		// These three lines together rotate about the horizontal centre line and then scale about
		// (pivotX, pivotY). The pivot is written as pivotY minus half the height because the later
		// postTranslate adds that half back.
		matrix.postScale((1.0f + (this.scaleX - 1.0f) * fromDegrees), (1.0f + (this.scaleY - 1.0f) * fromDegrees), this.pivotX, this.pivotY - this.height / 2);
		matrix.preTranslate(0, -this.height / 2);
		matrix.postTranslate(0, this.height / 2);

		// The slide uses the raw interpolatedTime rather than the phase-adjusted fraction, so the
		// offset grows from 0 even while the view shrinks back.
		matrix.postTranslate(this.offset[0] * interpolatedTime, this.offset[1] * interpolatedTime);
		// Pops the earlier save so that rotations do not pile up across frames.
		camera.restore();
	}
}
