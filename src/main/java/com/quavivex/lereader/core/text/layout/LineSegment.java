/*
 * Draws the background decorations of one styled block across a strip of a page. The strip's
 * character range and its top, bottom, left and right edges are set from outside. At draw time the
 * block is looked up by its child index in the root. A highlight colour, a line-style image and a
 * border style are then painted in that order, each only when the block has one.
 */
package com.quavivex.lereader.core.text.layout;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;

import com.quavivex.lereader.core.text.StyleNode;
import com.quavivex.lereader.core.text.style.BackgroundImageSpan;
import com.quavivex.lereader.core.text.style.BorderStyle;

public final class LineSegment{
	protected int index;
	/**
	 * The end is set only by setRange, so it stays 0 until a call passes start <= end.
	 */
	protected int start, end;
	protected int top, bottom;
	protected int left, right;

	public LineSegment(int index){
		this.index = index;
	}

	/**
	 * The start is always taken, but a reversed pair such as (5, 3) leaves the old end in place.
	 */
	public final void setRange(int start, int end) {
		this.start = start;
		if (start <= end) {
			this.end = end;
		}
	}

	public final int getStart() {
		return start;
	}

	public final int getTop() {
		return top;
	}

	public final void setTop(int top) {
		this.top = top;
	}

	public final int getBottom() {
		return bottom;
	}

	public final void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public final void setLeft(int left) {
		this.left = left;
	}

	public final void setRight(int right) {
		this.right = right;
	}

	/**
	 * Returns without drawing when the root has no child at this index.
	 */
	public final void draw(Canvas canvas, StyleNode root, TextPaint paint) {
		//draw background
		StyleNode node = root.getChildAt(index);
		if(node == null){
			return;
		}
		BackgroundColorSpan highlightSpan = node.getHighlight();
		BackgroundImageSpan lineSpan = node.getLineStyle();
		BorderStyle fontSpan = node.getFontStyle();
		StyleNode parent = node.getBlockParent();
		// The left edge moves right by the block parent's getWidth() and the right edge moves left
		// by its getHeight(); with no parent the stored edges are used as they are.
		int adjustedLeft = left + (parent != null ? parent.getWidth():0);
		int adjustedRight = right - (parent != null ? parent.getHeight():0);
		if(highlightSpan != null){
			paint.setColor(highlightSpan.getBackgroundColor());
			canvas.drawRect(adjustedLeft, top, adjustedRight, bottom, paint);
		}
		if(lineSpan != null){
			lineSpan.draw(canvas, root.getTextContent()
					, start, end
					, adjustedLeft, top, adjustedRight, bottom, paint);
		}
		if(fontSpan != null){
			fontSpan.draw(canvas, node, start, end
					, adjustedLeft, top, adjustedRight, bottom, paint);
		}
	}
}
