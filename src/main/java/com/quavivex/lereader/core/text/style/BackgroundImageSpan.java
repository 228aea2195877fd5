package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.quavivex.lereader.core.text.html.DrawableCallback;
import com.quavivex.lereader.core.text.html.ResourceLoader;

/**
 * The background image of a block, drawn once (not tiled) into the block's box.
 * <p>
 * The position is given per axis: a pixel offset from the left or top edge, or one of the keyword
 * values from {@link #parsePosition}. -1 for both means no position was given (top left); a
 * vertical -3 means only a horizontal position was given, and the image is centred vertically. An
 * optional size in percent of the box scales the image; without it the image keeps its own size.
 */
public final class BackgroundImageSpan extends CharacterStyle {

	public static final int POSITION_START = 0;
	public static final int POSITION_CENTER = -2;
	public static final int POSITION_END = -4;
	public static final int POSITION_NONE = -1;
	public static final int POSITION_UNSET = -3;

	private final int x;
	private final int y;
	private final String url;

	private ResourceLoader loader;
	private String widthPercent;
	private String heightPercent;

	private Drawable drawable;
	private Loader pendingLoad;
	private final Rect bounds = new Rect();

	public BackgroundImageSpan(int x, int y, String url) {
		this.x = x;
		this.y = y;
		this.url = url;
	}

	/**
	 * left and top give the start, center the centre and right and bottom the end of the axis.
	 * Other values give null.
	 */
	public static Integer parsePosition(String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		if ("left".equalsIgnoreCase(value) || "top".equalsIgnoreCase(value)) {
			return POSITION_START;
		}
		if ("center".equalsIgnoreCase(value)) {
			return POSITION_CENTER;
		}
		if ("right".equalsIgnoreCase(value) || "bottom".equalsIgnoreCase(value)) {
			return POSITION_END;
		}
		return null;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * The loader the image is read through; without one nothing is drawn.
	 */
	public final void setResourceLoader(ResourceLoader loader) {
		this.loader = loader;
	}

	/**
	 * Size as percentages of the box, such as "50%"; a null height keeps the image's aspect ratio.
	 */
	public final void setSize(String widthPercent, String heightPercent) {
		this.widthPercent = widthPercent;
		this.heightPercent = heightPercent;
	}

	/**
	 * Draws the image into the box left..right, top..bottom; start and end give the text range the
	 * box shows. Starts loading the image on the first draw and draws nothing until it is loaded.
	 */
	public final void draw(Canvas canvas, CharSequence text, int start, int end, int left, int top, int right, int bottom, Paint paint) {
		if (drawable == null) {
			if (pendingLoad == null && loader != null) {
				pendingLoad = new Loader(this, text, start, end);
				Drawable placeholder = loader.loadDrawable(url, pendingLoad);
				if (pendingLoad != null) {
					drawable = placeholder;
				}
			}
			if (drawable == null) {
				return;
			}
		}
		int boxWidth = right - left;
		int boxHeight = bottom - top;
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if (width <= 0 || height <= 0) {
			width = boxWidth;
			height = boxHeight;
		}
		Integer w = percentOf(widthPercent, boxWidth);
		Integer h = percentOf(heightPercent, boxHeight);
		if (w != null) {
			height = h != null ? h : height * w / Math.max(1, width);
			width = w;
		}
		int drawLeft = left + offset(x, boxWidth - width);
		int drawTop = top + offset(y == POSITION_UNSET ? POSITION_CENTER : y, boxHeight - height);
		bounds.set(drawLeft, drawTop, drawLeft + width, drawTop + height);
		drawable.setBounds(bounds);
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		drawable.draw(canvas);
		canvas.restore();
	}

	private static int offset(int position, int room) {
		if (position == POSITION_CENTER) {
			return room / 2;
		}
		if (position == POSITION_END) {
			return room;
		}
		return position > 0 ? position : 0;
	}

	private static Integer percentOf(String percent, int size) {
		if (percent == null || percent.length() < 2) {
			return null;
		}
		try {
			return (int) (Float.parseFloat(percent.substring(0, percent.length() - 1)) * size / 100);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public final void updateDrawState(TextPaint tp) {
	}

	/**
	 * Receives the loaded image and has the text range drawn again.
	 */
	private static final class Loader implements DrawableCallback {
		private BackgroundImageSpan owner;
		private CharSequence text;
		private final int start;
		private final int end;

		Loader(BackgroundImageSpan owner, CharSequence text, int start, int end) {
			this.owner = owner;
			this.text = text;
			this.start = start;
			this.end = end;
		}

		@Override
		public final boolean isLoaded() {
			return owner == null;
		}

		@Override
		public final void setDrawable(Drawable d) {
			if (owner == null) {
				return;
			}
			if (d != null) {
				owner.drawable = d;
			}
			owner.pendingLoad = null;
			if (text instanceof SpanHolder) {
				((SpanHolder) text).invalidateRange(owner, start, end, start, end);
			}
			owner = null;
			text = null;
		}
	}
}
