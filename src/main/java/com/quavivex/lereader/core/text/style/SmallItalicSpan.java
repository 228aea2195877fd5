/*
 * Draws text at 80% of the current size with a -0.25 horizontal skew and applies the same change
 * when measuring, so measured and drawn widths agree; for example, 20 px text becomes 16 px.
 */
package com.quavivex.lereader.core.text.style;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class SmallItalicSpan extends MetricAffectingSpan{

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTextSize(tp.getTextSize()*0.8f);
		tp.setTextSkewX(-0.25f);
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTextSize(p.getTextSize()*0.8f);
		p.setTextSkewX(-0.25f);
	}

}
