package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * A span that takes the place of its object character (U+FFFC) in the text with something drawn:
 * an image, an icon. The layout asks it for its size with measure and has it draw itself into the
 * box it got with draw.
 * <p>
 * Span classes name these two steps differently: measure, measureSpan and computeBounds are one
 * step, and draw, drawSpan and drawVoiceIcon the other. A subclass overrides one name of each; the
 * layout calls measure and draw.
 */
public abstract class InlineImageSpan extends CharacterStyle {

	/**
	 * Writes the size of the span into out as (0, 0, width, height). maxWidth and maxHeight are the
	 * size of the area the text is laid out in.
	 */
	public void measure(Paint paint, CharSequence text, int start, int end, int maxWidth, int maxHeight, Rect out) {
		measureSpan(paint, text, start, end, maxWidth, maxHeight, out);
	}

	public void measureSpan(Paint paint, CharSequence text, int start, int end, int maxWidth, int maxHeight, Rect out) {
		computeBounds(paint, text, start, end, maxWidth, maxHeight, out);
	}

	/**
	 * Without an override the span takes no room.
	 */
	public void computeBounds(Paint paint, CharSequence text, int start, int end, int maxWidth, int maxHeight, Rect out) {
		out.set(0, 0, 0, 0);
	}

	/**
	 * Draws the span into left..right, top..bottom. width is the width of the line the span is in.
	 */
	public void draw(Canvas canvas, CharSequence text, int start, int end, int left, int top, int right, int bottom, int width, int drawMode,
			Paint paint) {
		drawSpan(canvas, text, start, end, left, top, right, bottom, width, drawMode, paint);
	}

	public void drawSpan(Canvas canvas, CharSequence text, int start, int end, int left, int top, int right, int bottom, int width, int drawMode,
			Paint paint) {
		drawVoiceIcon(canvas, text, start, end, left, top, right, bottom, width, drawMode, paint);
	}

	public void drawVoiceIcon(Canvas canvas, CharSequence text, int start, int end, int left, int top, int right, int bottom, int width,
			int drawMode, Paint paint) {
	}

	/**
	 * The span draws itself, so it leaves the text paint as it is.
	 */
	@Override
	public void updateDrawState(TextPaint tp) {
	}
}
