/*
 * Flow layout that places visible children left to right and starts a new row when the next child
 * would cross the right padding edge, leaving 12 pixels after each child and under each row.
 * onMeasure measures the children, simulates the rows and stores the tallest child height plus 12
 * in rowHeight. onLayout repeats the same wrapping from the measured sizes and that stored value,
 * so it relies on a measure pass having run first.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoExchangeLineViewGroup extends ViewGroup{
	
	/**
	 * Set during measuring as the largest child height plus 12 across all children; onLayout
	 * advances every row by this one value, so a single tall child widens the spacing of all rows.
	 */
	private int rowHeight;
	
	public AutoExchangeLineViewGroup(Context context) {
		super(context);
	}
	public AutoExchangeLineViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);
		final int DIVIDE_SPACE = 12;
		final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		final int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		final int count = getChildCount();
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();
		
		final int childHeightMeasureSpec;
		// With an AT_MOST height, children may take up to the available height; with EXACTLY or
		// UNSPECIFIED, they are measured without a height limit.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		
		rowHeight = 0;
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final int childWidthMeasureSpec =  MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				int cwidth=child.getMeasuredWidth();
				rowHeight=Math.max(rowHeight, child.getMeasuredHeight()+DIVIDE_SPACE);
				// Example: width 300 and left padding 10 give an edge of 310, so with xpos 250 a
				// child 70 wide (ending at 320) moves to the next row.
				if(xpos+cwidth>width+getPaddingLeft()){
					xpos = getPaddingLeft();
					ypos += rowHeight;
				}
				xpos+=cwidth+DIVIDE_SPACE;
			}
		}
		int heightSize;
		// UNSPECIFIED takes the full height of the rows, AT_MOST caps that at the available
		// height, and EXACTLY takes the given size.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightSize = ypos + rowHeight;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			heightSize = ypos + rowHeight < height ? ypos + rowHeight : height;
		} else {
			heightSize = height;
		}
		heightSize+=2;
		// The width always fills the spec size, so the group never shrinks to fit its children.
		setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), heightSize);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int DIVIDE_SPACE = 12;
		final int width = r - l;
		final int count = getChildCount();
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();
		
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final int childWidth = child.getMeasuredWidth();
				final int childHeight = child.getMeasuredHeight();
				final int childLeft;
				final int childTop;
				// width here is the full width from l to r, so this edge matches the measure pass
				// when the group got the width it measured.
				if(xpos + childWidth > width - getPaddingRight()) {
					xpos = getPaddingLeft();
					ypos += rowHeight;
				}
				childLeft = xpos;
				childTop = ypos;
				child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
				xpos+=childWidth+DIVIDE_SPACE;
			}
		}
	}
}
