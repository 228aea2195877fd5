package com.quavivex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid as tall as all its rows, for a grid inside a scrolling page: it does not scroll by
 * itself.
 */
public class ReaderGridView extends GridView {

	public ReaderGridView(Context context) {
		super(context);
	}

	public ReaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
