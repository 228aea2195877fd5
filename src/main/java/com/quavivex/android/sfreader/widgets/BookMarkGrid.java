/*
 * GridView for bookmarks that only forwards the three standard View constructors, so it can be
 * inflated from layout XML with or without a style.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 书签GridView
 */
public class BookMarkGrid extends GridView {
	
	public BookMarkGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BookMarkGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookMarkGrid(Context context) {
		super(context);
	}
}
