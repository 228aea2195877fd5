/*
 * Draws up to four border sides around a styled text run on a Canvas, each with its own style
 * code, color and stroke width. The constructors and setColors overloads take values in top,
 * right, bottom, left order, with shorter forms that reuse one value for paired sides. draw insets
 * each line by half its stroke width and draws the top and bottom sides only on the segment where
 * the node starts or ends. The width getters report zero for a side whose style is 0, and
 * parseStyle turns a style keyword into its code.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextUtils;

import com.quavivex.lereader.core.util.AppContextHolder;
import com.quavivex.lereader.core.text.StyleNode;

/**
 * 图形边框样式
 * 样式值: 0 无, 1 dotted, 2 dashed, 3 solid
 */
public final class BorderStyle {

	/**
	 * Style codes per side: 0 draws nothing, 1 dotted, 2 dashed, 3 solid; drawSide also skips any
	 * other value.
	 */
	private int leftStyle;
	private int rightStyle;
	private int topStyle;
	private int bottomStyle;
	
	private int leftColor;
	private int rightColor;
	private int topColor;
	private int bottomColor;
	
	private int leftWidth;
	private int rightWidth;
	private int topWidth;
	private int bottomWidth;
	
	/**
	 * Path effects are created on first use and reused for later draws.
	 */
	private DashPathEffect dashedEffect;
	private DashPathEffect dottedEffect;

	public BorderStyle() {
		this(0);
		
		// Every side gets the stroke width from AppContextHolder.dipToPx(2.0f) and opaque black.
		setWidth(AppContextHolder.dipToPx(2.0f));
		setColor(0xFF000000);
	}
	
	public BorderStyle(int borderStyle) {
		this(borderStyle, borderStyle, borderStyle, borderStyle);
	}
	
	public BorderStyle(int topDownStyle, int leftRightStyle){
		// Two values: the first covers top and bottom, the second right and left.
		this(topDownStyle, leftRightStyle, topDownStyle, leftRightStyle);
	}
	
	public BorderStyle(int topStyle, int leftRightStyle, int bottomStyle){
		// Three values: top, a shared right/left, then bottom.
		this(topStyle, leftRightStyle, bottomStyle, leftRightStyle);
	}
	
	public BorderStyle(int topStyle, int rightStyle, int bottomStyle, int leftStyle){
		this.leftStyle = leftStyle;
		this.rightStyle = rightStyle;
		this.topStyle = topStyle;
		this.bottomStyle = bottomStyle;
		
		setWidth(AppContextHolder.dipToPx(2.0f));
		setColor(0xFF000000);
	}
	
	public final void setWidth(int width) {
		this.leftWidth = width;
		this.rightWidth = width;
		this.topWidth = width;
		this.bottomWidth = width;
	}
	
	public final void setColor(int color) {
		setColors(color, color, color, color);
	}
	
	public final void setColors(int topDownColor, int leftRightColor) {
		setColors(topDownColor, leftRightColor, topDownColor, leftRightColor);
	}
	
	public final void setColors(int topColor, int leftRightColor,
			int bottomColor) {
		setColors(topColor, leftRightColor, bottomColor, leftRightColor);
	}
	
	public final void setColors(int topColor, int rightColor, int bottomColor,
			int leftColor) {
		this.leftColor = leftColor;
		this.rightColor = rightColor;
		this.topColor = topColor;
		this.bottomColor = bottomColor;
	}
	
	public final void draw(Canvas canvas, StyleNode node,
			int start, int end, int x, int top, int y, int bottom, Paint paint) {
		// Offset by half the stroke because a line is centered on its coordinate, so it stays
		// inside the left edge; y is the run's right edge, and the right side is pulled inward the
		// same way.
		int x1 = x + leftWidth / 2;
		drawSide(canvas, x1, top, x1, bottom, leftColor, leftStyle, leftWidth, paint);
		int y1 = y - rightWidth / 2;
		drawSide(canvas, y1, top, y1, bottom, rightColor, rightStyle, rightWidth, paint);
		
		// A node split across several lines gets its top border only on the piece that begins at
		// the node's start, and its bottom border only on the piece ending at the node's end.
		if(node.getStart() == start) {
			int top1 = top + topWidth / 2;
			drawSide(canvas, x, top1, y, top1, topColor, topStyle, topWidth, paint);
		}
		if(node.getEnd() == end) {
			int bottom1 = bottom - bottomWidth / 2;
			drawSide(canvas, x, bottom1, y, bottom1, bottomColor, bottomStyle, bottomWidth, paint);
		}
	}
	
	private void drawSide(Canvas canvas, int startX, int startY, int endX,
			int endY, int color, int style, int width, Paint paint) {
		if(style == 0) {
			return;
		}
		
		// The paint is shared with the caller, so the stroke width is saved here and restored, and
		// the path effect cleared, after the line is drawn.
		float oldWidth = paint.getStrokeWidth();
		
		if(style == 3) {
			// solid
			paint.setColor(color);
			paint.setStrokeWidth(width);
			canvas.drawLine(startX, startY, endX, endY, paint);
		} else if(style == 2) {
			// dashed
			if(dashedEffect == null) {
				// Intervals alternate on and off lengths: a 10 dash, a 5 gap, a 5 dash, a 5 gap,
				// repeating.
				dashedEffect = new DashPathEffect(new float[] {10, 5, 5, 5}, 0);
			}
			paint.setPathEffect(dashedEffect);
			paint.setColor(color);
			paint.setStrokeWidth(width);
			canvas.drawLine(startX, startY, endX, endY, paint);
		} else if(style == 1) {
			// dotted
			if(dottedEffect == null) {
				// Equal 5-unit dots and gaps.
				dottedEffect = new DashPathEffect(new float[] {5, 5}, 0);
			}
			paint.setPathEffect(dottedEffect);
			paint.setColor(color);
			paint.setStrokeWidth(width);
			canvas.drawLine(startX, startY, endX, endY, paint);
		}
		
		paint.setPathEffect(null);
		paint.setStrokeWidth(oldWidth);
	}

	public final int getLeftWidth() {
		// A side with style 0 reports no width, so layout based on these getters leaves no room
		// for it.
		return leftStyle == 0 ? 0 : leftWidth;
	}

	public final void setLeftWidth(int leftWidth) {
		this.leftWidth = leftWidth;
	}

	public final int getRightWidth() {
		return rightStyle == 0 ? 0 : rightWidth;
	}

	public final void setRightWidth(int rightWidth) {
		this.rightWidth = rightWidth;
	}

	public final int getTopWidth() {
		return topStyle == 0 ? 0 : topWidth;
	}

	public final void setTopWidth(int topWidth) {
		this.topWidth = topWidth;
	}

	public final int getBottomWidth() {
		return bottomStyle == 0 ? 0 : bottomWidth;
	}

	public final void setBottomWidth(int bottomWidth) {
		this.bottomWidth = bottomWidth;
	}

	public final void setLeftStyle(int leftStyle) {
		this.leftStyle = leftStyle;
	}

	public final void setRightStyle(int rightStyle) {
		this.rightStyle = rightStyle;
	}

	public final void setTopStyle(int topStyle) {
		this.topStyle = topStyle;
	}

	public final void setBottomStyle(int bottomStyle) {
		this.bottomStyle = bottomStyle;
	}

	public final void setLeftColor(int leftColor) {
		this.leftColor = leftColor;
	}

	public final void setRightColor(int rightColor) {
		this.rightColor = rightColor;
	}

	public final void setTopColor(int topColor) {
		this.topColor = topColor;
	}

	public final void setBottomColor(int bottomColor) {
		this.bottomColor = bottomColor;
	}

	/**
	 * Matches case-insensitively; null, empty or unknown keywords give 0, so "DASHED" gives 2 and
	 * "double" gives 0.
	 */
	public static int parseStyle(String styleStr) {
		int result = 0;
		
		if(!TextUtils.isEmpty(styleStr)) {
			if(styleStr.equalsIgnoreCase("dotted")) {
				result = 1;
			} else if(styleStr.equalsIgnoreCase("dashed")) {
				result = 2;
			} else if(styleStr.equalsIgnoreCase("solid")) {
				result = 3;
			}
		}
		
		return result;
	}
}
