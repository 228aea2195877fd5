/*
 * Inline span that draws a note icon as a square one character wide, and reports itself decorated
 * only when it holds non-empty note text.
 */
package com.quavivex.lereader.core.text.test;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quavivex.bookformats.R;
import com.quavivex.lereader.core.text.style.InlineImageSpan;
import com.quavivex.lereader.core.text.style.RectProvider;
import com.quavivex.lereader.core.text.style.Releasable;

public final class NoteSpan extends InlineImageSpan implements RectProvider, Releasable{
	private String text;
	private Drawable icon;
	private float lastTextSize;
	private int charSize;

	public NoteSpan(String text) {
		this.text = text;
		// -1 matches no real text size, so the first measureSpan always measures.
		this.lastTextSize = -1;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	@Override
	public boolean isDecorated() {
		return !TextUtils.isEmpty(text);
	}

	@Override
	public void releaseIcon() {
		icon = null;
	}

	@Override
	public void drawSpan(Canvas canvas, CharSequence text,
			int start, int end, int x, int top, int right,
			int bottom, int bitmapTop, int lineBottom, Paint paint) {
		// The icon is loaded lazily and dropped by releaseIcon; the next draw loads it again.
		if (icon == null) {
			icon = MyAndroidApplication.getAppContext().getResources().getDrawable(R.drawable.note);
		}
		icon.setBounds(x, top, right, bottom);
		icon.draw(canvas);
	}

	@Override
	public void measureSpan(Paint paint, CharSequence text, int start, int end, int lineTop, int lineBottom,
			Rect rect) {
		// Recompute the icon size only when the text size changes
		if (lastTextSize != paint.getTextSize()) {
			// The square's side is the width of the one-character sample string at the paint's
			// current size.
			charSize = (int) paint.measureText("测");
			lastTextSize = paint.getTextSize();
		}
		rect.set(0, 0, charSize, charSize);
	}

	@Override
	public void fillRect(RectF rect) {
	}
}
