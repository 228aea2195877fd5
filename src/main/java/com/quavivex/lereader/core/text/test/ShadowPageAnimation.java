/*
 * Slide page-turn effect: the turning page moves with the finger over the page beneath, with a 20
 * px fading shadow strip along its edge. onFlipStart records the two page indices that drawPage
 * needs, and onReset clears them.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

public final class ShadowPageAnimation extends AbstractPageFlipper {

	private Integer firstPage;
	private Integer secondPage;
	private Rect firstClip = new Rect();
	private Rect secondClip = new Rect();
	private GradientDrawable shadow = new GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xA0111111, 0x00111111 });

	ShadowPageAnimation(Context context) {
		super(context);
	}

	@Override
	protected void onReset() {
		firstPage = null;
		secondPage = null;
	}

	@Override
	protected void onFlipStart(int first, int second) {
		this.firstPage = first;
		this.secondPage = second;
	}

	@Override
	protected void drawPage(Canvas canvas, boolean flipNext, PageView view) {
		// Offset is positive when lastPoint lies left of downPoint. Flipping forward by 300, the
		// first page is shifted 300 left and shows its 300..width part at screen 0..width-300,
		// while the second page stays put in the uncovered right strip.
		int offset = (int) (downPoint.x - lastPoint.x);
		if (flipNext) {
			firstClip.set(offset, 0, viewWidth, viewHeight);
			secondClip.set(viewWidth - offset, 0, viewWidth, viewHeight);
		} else {
			firstClip.set(-offset, 0, viewWidth, viewHeight);
			secondClip.set(viewWidth + offset, 0, viewWidth, viewHeight);
		}
		canvas.save();
		if (!flipNext)
			canvas.translate(-(viewWidth + offset), 0);
		canvas.clipRect(secondClip);
		view.drawPage(canvas, secondPage);
		canvas.restore();
		canvas.save();
		if (flipNext)
			canvas.translate(-offset, 0);
		canvas.clipRect(firstClip);
		view.drawPage(canvas, firstPage);
		canvas.restore();
		canvas.save();
		int left;
		if (flipNext)
			left = viewWidth - offset;
		else
			left = -offset;
		shadow.setBounds(left, 0, left + 20, viewHeight);
		shadow.draw(canvas);
		canvas.restore();
		view.finishDraw();
	}

	@Override
	protected void startScroll(Scroller scroller, boolean flipNext,
			boolean narrow, PageView view) {
		// 20 is the shadow strip's width; it is subtracted from the final x in the two cases
		// below.
		super.startScroll(scroller, flipNext, narrow, view);
		if (narrow) {
			if (!flipNext) {
				scroller.setFinalX(scroller.getFinalX() - 20);
			}
		} else {
			if (flipNext) {
				scroller.setFinalX(scroller.getFinalX() - 20);
			}
		}
	}
}
