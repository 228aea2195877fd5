/*
 * Holds the geometry of one laid-out block: margins, an origin, a position pair that with the
 * margins gives width and height, an offset pair, and text offsets. setPosition and setMargins
 * recompute width and height from posX/posY plus the margins, then right/bottom from the origin.
 * setOrigin recomputes right/bottom from the current width and height, so the derived edges match
 * whichever of the three was called last.
 */
package com.quavivex.lereader.core.text.layout;

import com.quavivex.lereader.core.text.TextConfig;

public abstract class LayoutBlock extends LayoutSpan {

	protected int marginLeft, marginTop, marginRight, marginBottom;
	protected int originX, originY;
	protected int right, bottom;
	protected int posX, posY, width, height;
	protected int offsetX, offsetY;
	/**
	 * startOffset and endOffset are set together by setRange2; anchor is set on its own and is the
	 * value isAtEnd compares.
	 */
	protected int startOffset, anchor, endOffset;
	protected int lineIndex = 0;

	LayoutBlock(TextConfig config) {
		super(config);
	}

	public final void setRange2(int startOffset, int endOffset) {
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}

	public final void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public final boolean isAtStart() {
		// Compares against the start field inherited from LayoutSpan.
		return startOffset == start;
	}

	public final boolean isAtEnd() {
		return anchor == end;
	}

	public final int getLineIndex() {
		return lineIndex;
	}

	public void setLineIndex(int lineIndex) {
		this.lineIndex = lineIndex;
	}

	final void setOrigin(int originX, int originY) {
		this.originX = originX;
		this.originY = originY;

		// Uses the width and height from the last setPosition or setMargins call; before either
		// runs, right and bottom simply equal the origin.
		right = this.originX + width;
		bottom = this.originY + height;
	}

	void setPosition(int posX, int posY) {
		this.posX = posX;
		this.posY = posY;
		// Example: posX 100 with margins 8 and 12 gives width 120, and with originX 10 right
		// becomes 130.
		width = this.posX + marginLeft + marginRight;
		height = this.posY + marginTop + marginBottom;

		right = this.originX + width;
		bottom = this.originY + height;
	}

	final void setOffset(int newOffsetX, int newOffsetY) {
		offsetX = newOffsetX;
		offsetY = newOffsetY;
	}

	final void setMargins(int left, int top, int right, int bottom) {
		marginLeft = left;
		marginRight = right;
		marginTop = top;
		marginBottom = bottom;

		this.width = this.posX + marginLeft + marginRight;
		this.height = this.posY + marginTop + marginBottom;
		this.right = this.originX + width;
		this.bottom = this.originY + height;
	}

	public final int getMarginLeft() {
		return marginLeft;
	}

	public final int getMarginTop() {
		return marginTop;
	}

	public final int getMarginRight() {
		return marginRight;
	}

	public final int getMarginBottom() {
		return marginBottom;
	}

	public final int getOriginX() {
		return originX;
	}

	public final int getOriginY() {
		return originY;
	}

	public final int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	public final int getPosX() {
		return posX;
	}

	public final int getPosY() {
		return posY;
	}

	public int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getOffsetX() {
		return offsetX;
	}

	public final int getOffsetY() {
		return offsetY;
	}
}
