package com.quavivex.lereader.core.cartoon.photoview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.quavivex.lereader.core.text.TextPager;

/**
 * Draws one laid-out item of a {@link TextPager} (a cartoon page), scaled into the drawable's
 * bounds. Its intrinsic size is the item's size once the item is laid out. While the item is not
 * ready the drawable tries again every 200 ms.
 */
public class TilePageDrawable extends Drawable implements Runnable {

	private final TextPager pager;
	private final int[] position;

	/**
	 * position is {page index, item index}; a null position draws nothing.
	 */
	public TilePageDrawable(TextPager pager, int[] position) {
		this.pager = pager;
		this.position = position;
	}

	private Rect itemRect() {
		if (position == null || pager == null || !pager.isReady()) {
			return null;
		}
		return pager.getItemRect(position[0], position[1]);
	}

	@Override
	public int getIntrinsicWidth() {
		Rect rect = itemRect();
		return rect != null && rect.width() > 0 ? rect.width() : -1;
	}

	@Override
	public int getIntrinsicHeight() {
		Rect rect = itemRect();
		return rect != null && rect.height() > 0 ? rect.height() : -1;
	}

	@Override
	public void draw(Canvas canvas) {
		if (position == null || pager == null) {
			return;
		}
		Rect bounds = getBounds();
		Rect rect = itemRect();
		int state = TextPager.STATE_WAITING;
		if (rect != null && rect.width() > 0 && rect.height() > 0 && !bounds.isEmpty()) {
			canvas.save();
			canvas.clipRect(bounds);
			canvas.translate(bounds.left, bounds.top);
			canvas.scale(bounds.width() / (float) rect.width(), bounds.height() / (float) rect.height());
			canvas.translate(-rect.left, -rect.top);
			state = pager.draw(canvas, position[0], position[1], position[0], position[1]);
			canvas.restore();
		}
		if (state == TextPager.STATE_WAITING) {
			unscheduleSelf(this);
			scheduleSelf(this, SystemClock.uptimeMillis() + 200);
		}
	}

	/**
	 * Draws again after waiting for the item.
	 */
	@Override
	public void run() {
		invalidateSelf();
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
