/*
 * Lays out an image with an optional caption line beneath it, in one of two modes. With
 * fillBounds, measure takes the whole available box and layoutDrawable scales the image to the
 * largest size that fits the viewport, centered. Without it, the image is shrunk only when too
 * large and padding is added around it. The caption is drawn at 80% text size, with an ellipsis
 * when too wide, and the image sits centered above it. The truncated caption is cached until
 * setText replaces the text.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quavivex.lereader.core.text.html.ResourceLoader;

public class TextDrawableStyle extends ImageDrawableStyle {

	private static final String logTag2 = TextDrawableStyle.class
			.getSimpleName();
	private String text;
	/**
	 * Caption after truncation; null means the next draw recomputes it.
	 */
	private String displayText;
	private boolean fillBounds;
	protected final int align;

	private int paddingLeft;
	private int paddingRight;
	private int paddingBottom;
	private int paddingTop;
	private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
	/**
	 * Holds -1 until the first caption draw measures "..." with the paint as it is at that moment.
	 */
	private float ellipsisWidth;

	public TextDrawableStyle(String bounds, String text, boolean fillBounds,
			float innerSizeX, float innerSizeY, ResourceLoader resolver) {
		this(bounds, text, fillBounds, innerSizeX, innerSizeY, resolver,
				(byte) 0);
	}

	private TextDrawableStyle(String bounds, String text, boolean fillBounds,
			float innerSizeX, float innerSizeY, ResourceLoader resolver,
			byte align) {
		// The first string reaches ImageDrawableStyle as the image source; the second is the
		// caption.
		super(bounds, innerSizeX, innerSizeY, resolver);
		this.fillBounds = fillBounds;
		this.align = 0;

		this.resolver = resolver;
		this.text = text;
		paddingLeft = 0;
		paddingRight = 0;
		paddingBottom = 0;
		paddingTop = 0;
		ellipsisWidth = -1;
	}

	public final void setText(String text) {
		this.text = text;
		this.displayText = null;
	}

	public final boolean isFillBounds() {
		return fillBounds;
	}

	public final int getPaddingLeft() {
		return paddingLeft;
	}

	public final void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public final int getPaddingRight() {
		return paddingRight;
	}

	public final void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public final void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public final void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	@Override
	public final void measure(Paint paint, CharSequence text, int start,
			int end, int newRight, int alignY, Rect measure) {
		super.measure(paint, text, start, end, newRight, alignY, measure);
		if (!fillBounds) {
			int textHeight;
			if (TextUtils.isEmpty(this.text)) {
				textHeight = measure.bottom + paddingTop + paddingBottom;
			} else {
				// Reserves 1.2 font spacings for the caption. Example: a 100x50 image, padding 4
				// on every side and font spacing 20 give a 108 by 82 measure (50 + 8 + 24).
				textHeight = (int) (measure.bottom + paddingTop + paddingBottom + paint
						.getFontSpacing() * 1.2f);
			}
			measure.set(0, 0, measure.right + paddingLeft + paddingRight,
					textHeight);
		}
	}

	@Override
	protected final Rect computeBounds(int l, int t, Rect bounds, Rect measure) {
		if (fillBounds) {
			// Fill mode claims the whole available box and returns null, so the parent measure
			// does not overwrite it.
			measure.set(0, 0, l, t);
			bounds = null;
		} else {
			// Otherwise the image is only shrunk to fit the available box, keeping its aspect
			// ratio.
			bounds = fitRect(bounds, l, t);
		}
		return bounds;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			int x, int top, int y, int bottom, int width, int drawMode,
			Paint paint) {
		if (!fillBounds) {
			int x1 = x + paddingLeft;
			int y1 = y - paddingRight;
			int top1 = top + paddingTop;
			int bottom1 = bottom - paddingBottom;

			x = x1;
			y = y1;
			top = top1;
			bottom = bottom1;
			if (!TextUtils.isEmpty(this.text)) {
				if (ellipsisWidth == -1) {
					ellipsisWidth = paint.measureText("...");
				}

				paint.setTextSize(paint.getTextSize() * 0.8f);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.getFontMetrics(fontMetrics);
				// The caption is centered between the padded left and right edges, and its
				// baseline is raised by the font's bottom metric so descenders stay inside the
				// bottom edge.
				float measureTextX = (y - x) / 2 + x;
				float measureTextY = bottom - fontMetrics.bottom;
				if (displayText == null) {
					// 缩略文字
					int mjc = paint.breakText(this.text, true, width
							- ellipsisWidth, null);
					displayText = this.text.substring(0, mjc);
					if (mjc != this.text.length()) {
						displayText = displayText + "...";
					}
				}
				canvas.drawText(displayText, measureTextX, measureTextY, paint);
				// Lifts the image's bottom edge above the caption by the same 1.2 font spacings
				// that measure reserved.
				bottom = (int) (bottom - paint.getFontSpacing() * 1.2f);
			}
		}
		super.draw(canvas, text, start, end, x, top, y, bottom, width, drawMode,
				paint);
	}

	@Override
	protected void layoutDrawable(int l, int t, int r, int b, int viewportW,
			int viewportH, Rect bounds, Paint paint, Drawable drawable) {
		// Uses the viewport as the limit, so an oversized image is shrunk before either mode
		// places it.
		bounds = fitRect(bounds, viewportW, viewportH);
		int boundW = bounds.width();
		int boundH = bounds.height();

		if (fillBounds) {
			// Empty bounds, such as after a failed bounds load, fall back to the full viewport.
			if (boundW == 0) {
				boundW = viewportW;
			}
			if (boundH == 0) {
				boundH = viewportH;
			}

			int viewW = viewportW;
			int viewH = viewportH;

			int scaleW = boundW;
			int scaleH = boundH;

			// Compares the width overflow, converted to height units, with the height overflow to
			// pick the binding side. Example: 200x100 in a 100x100 viewport gives 50 > 0, so width
			// binds and it becomes 100x50; 100x200 gives 0 > 100, false, so height binds and it
			// becomes 50x100.
			if ((scaleW - viewW) * scaleH / scaleW > scaleH - viewH) {
				// limited by narrowest width, grow height to fit
				scaleH = scaleH * viewW / scaleW;
				scaleW = viewW;
			} else {
				// limited by shortest height, grow width to fit
				scaleW = scaleW * viewH / scaleH;
				scaleH = viewH;
			}

			// center necessary bounds within viewport
			l = (viewW - scaleW) / 2 + l;
			r = l + scaleW;
			t = (viewH - scaleH) / 2 + t;
			b = t + scaleH;

		} else {
			// center it horizontally, place it above the bottom edge
			l = (viewportW - boundW) / 2 + l;
			r = l + boundW;
			t = b - boundH;

			if (align == 1) {
				// shift up by the font descent
				Paint.FontMetricsInt fm = paint.getFontMetricsInt();
				t -= fm.descent;
			}

			b = t + boundH;
		}

		super.layoutDrawable(l, t, r, b, viewportW, viewportH, bounds, paint,
				drawable);
	}

	/**
	 * Shrinks bounds in place to fit maxWidth by maxHeight, keeping the aspect ratio, and never
	 * enlarges; null yields a new empty rect. Example: 300x100 into 150x150 gives 50 > -50, so
	 * width binds and the result is 150x50.
	 */
	private static Rect fitRect(Rect bounds, int maxWidth, int maxHeight) {
		int boundW, boundH;
		if (bounds != null) {
			boundW = bounds.width();
			boundH = bounds.height();

			if (boundW > maxWidth || boundH > maxHeight) {
				if ((boundW - maxWidth) * boundH / boundW > boundH - maxHeight) {
					// limited by narrowest width
					boundH = boundH * maxWidth / boundW;
					boundW = maxWidth;
				} else {
					// limited by shortest height
					boundW = boundW * maxHeight / boundH;
					boundH = maxHeight;
				}
			}

			bounds.set(0, 0, boundW, boundH);
		} else {
			bounds = new Rect();
		}

		return bounds;
	}
}
