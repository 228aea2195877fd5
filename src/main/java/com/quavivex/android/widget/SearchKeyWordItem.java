package com.quavivex.android.widget;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Mutable holder for one keyword of a SearchKeyWordView: its text, a Paint, a bounds Rect and a
 * highlighted flag that starts false.
 */
final class SearchKeyWordItem {
	
	final SearchKeyWordView view;
	
	boolean highlighted;
	
	String text;
	
	Paint paint;
	
	Rect bounds;

	SearchKeyWordItem(SearchKeyWordView view, String text, Paint paint,
			Rect bounds) {
		this.view = view;
		this.highlighted = false;
		this.text = text;
		this.paint = paint;
		this.bounds = bounds;
	}

}
