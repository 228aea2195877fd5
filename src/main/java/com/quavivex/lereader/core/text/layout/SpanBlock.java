package com.quavivex.lereader.core.text.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavivex.lereader.core.text.OrderMonthCommand;
import com.quavivex.lereader.core.text.StyleNode;
import com.quavivex.lereader.core.text.StyleParser;
import com.quavivex.lereader.core.text.TextConfig;
import com.quavivex.lereader.core.text.style.InlineImageSpan;
import com.quavivex.lereader.core.text.style.RectProvider;
import com.quavivex.lereader.core.text.style.SpanHolder;
import com.quavivex.lereader.core.text.style.ValueStyle;

/**
 * One line of laid-out text: the characters start..end (both included), placed as one box.
 * <p>
 * The content size (set by setContentSize) is the sum of the character widths and the tallest
 * character; margins go around it, and the line takes content plus margins on the page. A line of
 * kind 1 or 2 is a box floated left or right, kind 0 a normal line. setSize gives the room the line
 * was placed in; a normal line aligns its text in that room, justifying full lines that neither end
 * their block nor end with a line break.
 */
public final class SpanBlock extends LayoutBlock {

	private int blockLevel;
	private boolean indented;
	private int boxWidth;

	/**
	 * Left edges of the characters relative to the content left, and their widths; computed on
	 * first use.
	 */
	private float[] charLeft;
	private float[] charWidth;
	private int[] charHeight;

	private TextPaint drawPaint;
	private final Rect measure = new Rect();
	private final RectF decoration = new RectF();

	SpanBlock(TextConfig config) {
		super(config);
	}

	/**
	 * 0 for a line of text, 1 for a box floated left, 2 for a box floated right.
	 */
	final void setKind(int kind) {
		setLineIndex(kind);
	}

	/**
	 * How the line is placed in the room it was given: 1 at its own size on the left, 2 at its own
	 * size on the right, 0 filling the room.
	 */
	final int getAlign() {
		return lineIndex;
	}

	/**
	 * Records the start offset and the level of the block the line belongs to.
	 */
	final void setBlockInfo(int blockStart, int blockLevel) {
		setRange2(blockStart, endOffset);
		this.blockLevel = blockLevel;
	}

	/**
	 * Set when the line ends its block; isAtEnd then holds.
	 */
	final void setBlockEnd(int blockEnd) {
		setAnchor(blockEnd);
	}

	public final int getBlockLevel() {
		return blockLevel;
	}

	/**
	 * Marks a line that starts its block already indented: by an ideographic space or by an
	 * indenting style. Such a line is not justified.
	 */
	final void markIndent() {
		indented = true;
	}

	public final boolean isIndented() {
		return indented;
	}

	/**
	 * Width and height of the characters, without margins.
	 */
	final void setContentSize(int width, int height) {
		super.setPosition(width, height);
	}

	/**
	 * The width of the characters, without margins.
	 */
	final int getSpacing() {
		return posX;
	}

	/**
	 * Places the line with its top left corner at x, y.
	 */
	@Override
	final void setPosition(int x, int y) {
		setOrigin(x, y);
	}

	/**
	 * The room the line was placed in, margins included; the text is aligned across its width.
	 * The line keeps its own height.
	 */
	final void setSize(int width, int height) {
		boxWidth = width;
		charLeft = null;
	}

	private int contentLeft() {
		return originX + marginLeft;
	}

	private int contentTop() {
		return originY + marginTop;
	}

	private int contentBottom() {
		return originY + marginTop + posY;
	}

	private int roomWidth() {
		int room = (boxWidth > 0 ? boxWidth : width) - marginLeft - marginRight;
		return room < posX ? posX : room;
	}

	private boolean isBreak(char c) {
		return c == '\n' || c == '\u2029';
	}

	/**
	 * Measures every character with the same paint changes the layout used, then places them by
	 * the alignment of the block: left, right (1) or centre (2), or justified.
	 */
	private boolean computePositions() {
		if (charLeft != null) {
			return true;
		}
		if (textRun == null || start < 0 || end < start || end >= textRun.getLength()) {
			return false;
		}
		StyleNode text = textRun.getRoot();
		int count = end - start + 1;
		float[] lefts = new float[count];
		float[] widths = new float[count];
		int[] heights = new int[count];
		Rect viewport = paintSource.getBounds();
		TextPaint paint = new TextPaint();
		float used = 0;
		int gaps = 0;
		for (int i = 0; i < count; i++) {
			int offset = start + i;
			char c = text.charAt(offset);
			if (c == '\0') {
				continue;
			}
			paint.set(getPaint());
			StyleParser.measureChar(text.findChild(offset), paint, offset, viewport.width(), viewport.height(), measure);
			widths[i] = measure.right;
			heights[i] = measure.bottom;
			used += measure.right;
			if (i > 0) {
				gaps++;
			}
		}

		float room = roomWidth();
		float shift = 0;
		float extra = 0;
		if (lineIndex == 0) {
			int align = alignOf(text.findChild(start));
			char last = text.charAt(end);
			boolean lastLine = isAtEnd() || isBreak(last) || end == text.getLength() - 1 || isBreak(text.charAt(end + 1));
			if (align == 1) {
				shift = room - used;
			} else if (align == 2) {
				shift = (room - used) / 2;
			} else if (!lastLine && !indented && gaps > 0 && room > used) {
				extra = (room - used) / gaps;
			}
		}
		float x = shift < 0 ? 0 : shift;
		for (int i = 0; i < count; i++) {
			lefts[i] = x;
			x += widths[i] + extra;
		}
		charLeft = lefts;
		charWidth = widths;
		charHeight = heights;
		return true;
	}

	/**
	 * The text-align of the node: 0 left, 1 right, 2 centre.
	 */
	private static int alignOf(StyleNode node) {
		ValueStyle style = StyleParser.findLast(node.getSpans(), ValueStyle.class);
		return style != null ? style.detach() : 0;
	}

	@Override
	public final void draw(Canvas canvas) {
		if (!computePositions()) {
			return;
		}
		StyleNode text = textRun.getRoot();
		SpanHolder holder = text.getTextContent();
		CharacterStyle[] extraStyles = holder.getSpans(start, end + 1, CharacterStyle.class);
		if (drawPaint == null) {
			drawPaint = new TextPaint();
		}
		TextPaint paint = drawPaint;
		int left = contentLeft();
		int top = contentTop();
		int bottom = contentBottom();
		int room = roomWidth();

		float descent = 0;
		for (int i = 0; i <= end - start; i++) {
			paint.set(getPaint());
			applyStyles(paint, text.findChild(start + i), null, 0);
			descent = Math.max(descent, paint.descent());
		}
		int baseline = (int) (bottom - descent);

		for (int i = 0; i <= end - start; i++) {
			int offset = start + i;
			char c = text.charAt(offset);
			if (c == '\0' || isBreak(c)) {
				continue;
			}
			StyleNode node = text.findChild(offset);
			paint.set(getPaint());
			InlineImageSpan image = applyStyles(paint, node, extraStyles, offset);
			float x = left + charLeft[i];
			if (paint.bgColor != 0) {
				int color = paint.getColor();
				Paint.Style style = paint.getStyle();
				paint.setColor(paint.bgColor);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(x, top, x + charWidth[i], bottom, paint);
				paint.setColor(color);
				paint.setStyle(style);
			}
			if (c == '\ufffc' && image != null) {
				int imageTop = bottom - charHeight[i];
				image.draw(canvas, holder, offset, offset + 1, (int) x, imageTop, (int) (x + charWidth[i]), bottom, room, 0, paint);
				if (image instanceof RectProvider && ((RectProvider) image).isDecorated()) {
					decoration.set(x, imageTop, x + charWidth[i], bottom);
					((RectProvider) image).fillRect(decoration);
					OrderMonthCommand listener = paintSource.getListener();
					if (listener != null) {
						listener.onSpanDraw((RectProvider) image, decoration);
					}
				}
			} else {
				canvas.drawText(String.valueOf(c), x, baseline + paint.baselineShift, paint);
			}
		}
	}

	/**
	 * Applies the styles of the node, and of the given extra spans that cover offset, to the paint.
	 * Returns the inline image span among the node's styles, if any.
	 */
	private static InlineImageSpan applyStyles(TextPaint paint, StyleNode node, CharacterStyle[] extraStyles, int offset) {
		InlineImageSpan image = null;
		for (CharacterStyle style : node.getSpans()) {
			if (style instanceof InlineImageSpan) {
				image = (InlineImageSpan) style;
			} else {
				style.updateDrawState(paint);
			}
		}
		if (extraStyles != null) {
			SpanHolder holder = node.getTextContent();
			for (CharacterStyle style : extraStyles) {
				if (holder.getSpanStart(style) <= offset && offset < holder.getSpanEnd(style)) {
					style.updateDrawState(paint);
				}
			}
		}
		return image;
	}

	@Override
	public final int findOffset(int x, int y, boolean shouldRounding) {
		if (!computePositions()) {
			return -1;
		}
		float local = x - contentLeft();
		for (int i = 0; i <= end - start; i++) {
			float right = charLeft[i] + charWidth[i];
			if (local < (shouldRounding ? charLeft[i] + charWidth[i] / 2 : right)) {
				return start + i;
			}
		}
		return end;
	}

	@Override
	public final boolean handleTouch(View view, int x, int y) {
		if (y < originY || y > bottom || x < originX || x > originX + Math.max(width, boxWidth)) {
			return false;
		}
		int offset = findOffset(x, y, false);
		if (offset < 0) {
			return false;
		}
		StyleNode text = textRun.getRoot();
		ClickableSpan clickable = StyleParser.findLast(text.findChild(offset).getSpans(), ClickableSpan.class);
		if (clickable == null) {
			ClickableSpan[] spans = text.getTextContent().getSpans(offset, offset + 1, ClickableSpan.class);
			clickable = spans.length > 0 ? spans[spans.length - 1] : null;
		}
		if (clickable != null) {
			clickable.onClick(view);
			return true;
		}
		return false;
	}

	/**
	 * True when the line shows an inline image, whose drawing changes once it is loaded.
	 */
	@Override
	public final boolean needsLayout() {
		if (textRun == null) {
			return false;
		}
		StyleNode text = textRun.getRoot();
		for (int i = start; i <= end && i < text.getLength(); i++) {
			if (text.charAt(i) == '\ufffc'
					&& StyleParser.findFirst(text.findChild(i).getSpans(), InlineImageSpan.class) != null) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final Rect getBounds(int offset) {
		if (offset < start || offset > end || !computePositions()) {
			return null;
		}
		int i = offset - start;
		int left = (int) (contentLeft() + charLeft[i]);
		return new Rect(left, contentTop(), (int) (left + charWidth[i]), contentBottom());
	}

	@Override
	public final boolean isFloating() {
		return lineIndex == 1 || lineIndex == 2;
	}

	@Override
	public final Rect getHighlightRect() {
		return new Rect(originX, originY, originX + Math.max(width, boxWidth), bottom);
	}
}
