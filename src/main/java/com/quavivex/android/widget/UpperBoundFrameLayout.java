/*
 * Caps a FrameLayout's height at maxHeight by rewriting its own layout params once it measures
 * taller.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UpperBoundFrameLayout extends FrameLayout {

	private int maxHeight = Integer.MAX_VALUE;
	private int lastAppliedHeight = -1;

	public UpperBoundFrameLayout(Context context) {
		super(context);
	}

	public UpperBoundFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UpperBoundFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int curHeight = getMeasuredHeight();
		// The cap applies on the next layout pass, not this one; e.g. max 300 and content of 500
		// set params.height to 300 and request a layout. lastAppliedHeight stops repeated requests
		// for the same cap, and the fixed height stays even if the content later shrinks.
		if (curHeight > maxHeight && maxHeight != lastAppliedHeight) {
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params != null) {
				lastAppliedHeight = maxHeight;
				params.height = maxHeight;
				requestLayout();
			}
		}
	}

	/**
	 * Does not request a layout; the new cap is checked at the next measure.
	 */
	public final void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

}
