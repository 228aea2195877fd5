/*
 * Outlines a TextView's text by drawing it eight times in a translucent colour, offset by
 * strokeWidth in each direction, before the normal text is drawn on top. setText keeps a plain
 * String copy for these extra draws. onMeasure widens the view by strokeWidth so the shifted
 * copies have room.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrokeText extends TextView {

	private int strokeWidth = 1;
	private Paint bPaint;
	private String text;
	private float descent;
	private float textHeight;

	public StrokeText(Context context) {
		super(context);
		init();
	}

	public StrokeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StrokeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		bPaint = new Paint();
		bPaint.setAntiAlias(true);
		bPaint.setTextSize(getTextSize());
		bPaint.setColor(Color.parseColor("#991A7A80"));
		Paint.FontMetrics fn = bPaint.getFontMetrics();
		descent = fn.bottom;
		// The outline paint copies the text size only once here, so a later text size change does
		// not reach it.
		textHeight = fn.bottom - fn.top;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeWidth > 0 && strokeWidth < 4) {
			int startX = getPaddingLeft();
			// The baseline works out to paddingTop minus the font's top, one line below the top
			// padding. The outline is one line at the left padding, regardless of gravity or
			// wrapping.
			float startY = getPaddingTop() + textHeight - descent;
			canvas.drawText(text, startX, startY - strokeWidth, bPaint);
			canvas.drawText(text, startX, startY + strokeWidth, bPaint);
			canvas.drawText(text, startX + strokeWidth, startY, bPaint);
			canvas.drawText(text, startX + strokeWidth, startY + strokeWidth,
					bPaint);
			canvas.drawText(text, startX + strokeWidth, startY - strokeWidth,
					bPaint);
			canvas.drawText(text, startX - strokeWidth, startY, bPaint);
			canvas.drawText(text, startX - strokeWidth, startY + strokeWidth,
					bPaint);
			canvas.drawText(text, startX - strokeWidth, startY - strokeWidth,
					bPaint);

		}
		super.onDraw(canvas);
	}

	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		this.text = text == null ? "" : text.toString();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the width grows; e.g. a measured 100 px becomes 101 with the default strokeWidth of
		// 1.
		if (strokeWidth > 0 && strokeWidth < 4) {
			setMeasuredDimension(getMeasuredWidth() + strokeWidth,
					getMeasuredHeight());
		}

	}

}
