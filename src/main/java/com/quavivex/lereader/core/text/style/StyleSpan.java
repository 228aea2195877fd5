package com.quavivex.lereader.core.text.style;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Bold and/or italic text ({@link Typeface#BOLD}, {@link Typeface#ITALIC}). The styles are drawn
 * with fake bold and a slant, so they work with any font the reader is set to, and measure and draw
 * use the same paint changes.
 */
public class StyleSpan extends MetricAffectingSpan {

	private final int style;

	public StyleSpan(int style) {
		this.style = style;
	}

	public final int getStyle() {
		return style;
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		apply(tp);
	}

	@Override
	public void updateMeasureState(TextPaint tp) {
		apply(tp);
	}

	private void apply(TextPaint paint) {
		if ((style & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}
		if ((style & Typeface.ITALIC) != 0) {
			paint.setTextSkewX(-0.25f);
		}
	}
}
