/*
 * Gathers the laid-out lines of one page and tracks the character range they cover. While lines
 * are added it keeps a list of free rectangles that wrap around left and right floats, and
 * findFreeRect hands these out for later content. It also builds one background segment per
 * enclosing block. The layout phase runs addElement and findFreeRect, then shiftLines; recycle
 * ends that phase. Only after bind can the page draw, take touches or answer offset queries, and
 * detach undoes bind.
 */
package com.quavivex.lereader.core.text.layout;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import com.quavivex.lereader.core.util.Logger2;
import com.quavivex.lereader.core.text.DrawCallback;
import com.quavivex.lereader.core.text.ItemDeque;
import com.quavivex.lereader.core.text.StyleListener;
import com.quavivex.lereader.core.text.StyleNode;
import com.quavivex.lereader.core.text.TextConfig;
import com.quavivex.lereader.core.text.style.BackgroundImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;

public class PageLayout extends LayoutSpan implements StyleListener{
	private static final String TAG = PageLayout.class.getSimpleName();
	
	private TextPaint paint;
	private DrawCallback renderer;
	private int index;
	/**
	 * The y position where flowed content continues; floats do not advance it.
	 */
	private int cursorY;
	/**
	 * One past the lowest line bottom laid out so far.
	 */
	private int maxBottom;

	private Rect bounds;
	/**
	 * Keyed by the block node's hashCode; insertion order becomes drawing order.
	 */
	private LinkedHashMap<Integer, LineSegment> segments;
	private ItemDeque<LayoutBlock> floats;
	private ItemDeque<Rect> freeRects;
	private ItemDeque<LayoutBlock> lines;

	public PageLayout(TextConfig refer, int index) {
		super(refer);

		this.index = index;
		bounds = refer.getBounds();
		segments = new LinkedHashMap<Integer, LineSegment>();
		freeRects = new ItemDeque<Rect>();
		freeRects.add(new Rect(bounds));
		floats = new ItemDeque<LayoutBlock>();
		lines = new ItemDeque<LayoutBlock>();

		cursorY = bounds.top;
		maxBottom = bounds.top;

		// A start of -1 marks a page with no lines yet, which addElement checks.
		setRange(-1, -1);
	}

	public final int getIndex() {
		return index;
	}

	public final void addElement(LayoutBlock line
			, TextLayouter layouter, StyleNode root) {
		if (lines != null) {
			lines.add(line);
		}
		{//add highlight(dirty line)
			layoutLine(root.getBlockNode(), line, line.getOriginY());
		}
		if (getStart() == -1) {
			setRange(line.getStart(), line.getEnd());
		} else {
			setRange(getStart(), line.getEnd());
		}

		// line index 1: left float, 2: right float
		if(line.getLineIndex() == 1 
				|| line.getLineIndex() == 2){
			floats.add(line);
			layouter.recycleRects(freeRects);

			int w = bounds.width();
			int boundsL = bounds.left;
			int boundsR = bounds.right;
			int boundsB = bounds.bottom;
			int freeB = boundsB;

			for (int freeT = cursorY + 1; freeT < boundsB; freeT++) {
				Rect r = layouter.obtainRect();
				r.set(boundsL, freeT, boundsR, boundsB);
				freeB = boundsB;

				for (LayoutBlock fblk : floats) {
					if (freeT < fblk.originY || freeT >= fblk.bottom) {
						continue;
					}
					if(fblk.getLineIndex() == 1){
						if (r.left < fblk.right) {
							r.left = fblk.right;
							freeB = freeB > fblk.bottom ? fblk.bottom : freeB;
						}
					}else{
						if (r.right > fblk.originX) {
							r.right = fblk.originX;
							freeB = freeB > fblk.bottom ? fblk.bottom : freeB;
						}
					}
				}
				freeRects.add(r);

				if (r.width() >= w) {
					break;
				}
				// The loop's increment then starts the next band just below the nearest float
				// bottom.
				freeT = freeB;// step
			}
			return;
		}
		
		int trailing = 0;
		int bottom = line.getBottom();
		// When the line closes its block, the block's trailing space is added before the cursor
		// moves.
		if(root.endsBlockAt(line.getEnd())){
			trailing = root.getTrailing();
			bottom += trailing;
		}
		adjustFreeRects(bottom);
	}

	/**
	 * Moves the cursor to bottom and clips every free rectangle's top to it. When one rectangle
	 * contains another, the contained one is collapsed to zero height. For two equal rectangles,
	 * the later one in the list is the one collapsed.
	 */
	private void adjustFreeRects(int bottom) {
		cursorY = bottom;

		int top = cursorY;
		for (int i = 0; i < freeRects.size(); i++) {
			Rect ri = freeRects.get(i);
			if (ri.top < top) {
				ri.set(ri.left, top, ri.right, ri.bottom);
			}
			for (int j = i + 1; j < freeRects.size(); j++) {
				Rect rj = freeRects.get(j);
				if (rj.top < top) {
					rj.set(rj.left, top, rj.right, rj.bottom);
				}
				if (ri.contains(rj)) {
					rj.top = rj.bottom;
				} else if (rj.contains(ri)) {
					ri.top = ri.bottom;
				}
			}
		}
	}

	public final Rect findFreeRect(int width, int height, Rect out
			, LayoutBlock schedule) {
		// A jump below everything laid so far is made only at the start of a float or of an empty
		// block.
		boolean calibrate = schedule.isAtStart();
		if (calibrate && schedule.getLineIndex() != 1
				&& schedule.getLineIndex() != 2 && schedule.getEnd() != schedule.getStart()) {
			calibrate = false;
		}
		// Requests larger than the page are clamped, so a 500-wide request on a 400-wide page asks
		// for 400.
		width = bounds.width() < width ? bounds.width() : width;
		height = bounds.height() < height ? bounds.height() : height;

		if (calibrate && cursorY < maxBottom) {
			adjustFreeRects(maxBottom);
		}

		// The first rectangle in list order that fits wins, and null means nothing fits.
		for (Rect r : freeRects) {
			int rw = r.width();
			int rh = r.height();
			if(rw < width || rh < height){
				continue;
			}
			out.set(r.left, r.top, r.right, r.bottom);
			return out;
		}
		return null;
	}

	/**
	 * Free rectangles go back to the layouter's pool and the float and free lists are dropped.
	 * Lines and segments are kept for drawing.
	 */
	final void recycle(TextLayouter layouter) {
		layouter.recycleRects(freeRects);
		floats = null;
		freeRects = null;
		cursorY = bounds.top;
		maxBottom = bounds.top;
	}

	final void shiftLines(StyleNode root) {
		if (root.isDirty()) {
			if (lines == null || lines.isEmpty()) {
				return;
			}
			//dynamic vertical
			int startY = lines.get(0).getOriginY();
			int stopY = lines.get(lines.size() - 1).bottom;
			int offset = bounds.height() - (stopY - startY);
			if (offset > 0) {
				offset = (startY - bounds.top - offset / 2);
				for (LayoutBlock line : lines) {
					line.setOrigin(line.getOriginX(), line.getOriginY() - offset);
				}
				for (LineSegment seg : segments.values()) {
					seg.setTop(seg.getTop() - offset);
					seg.setBottom(seg.getBottom() - offset);
				}
			}
		}
	}

	private void layoutLine(StyleNode root, LayoutBlock line, int top) {
		if (root == null){
			return;
		}
		//background
		boolean isRootDirty = root.isDirty();
		int rootHash = root.hashCode();
		LineSegment rsgm = segments.get(rootHash);
		boolean isRootAttach = rsgm == null;
		if (isRootAttach) {
			rsgm = new LineSegment(root.hashKey());
			rsgm.setRange(line.getStart(), line.getEnd());
			//set bounds
			if (isRootDirty){
				rsgm.setLeft(paintSource.getMargins().left);
				rsgm.setRight(paintSource.getMargins().right);
			}else if (line.getLineIndex() == 0) {
				rsgm.setLeft(bounds.left);
				rsgm.setRight(bounds.right);
			}else {
				rsgm.setLeft(line.getOriginX());
				rsgm.setRight(line.getRight());
			}
			//set top
			rsgm.setTop(top);
			rsgm.setBottom(line.bottom);
		} else {
			rsgm.setRange(rsgm.getStart(), line.getEnd());
			rsgm.setBottom(line.bottom);
			// An existing segment keeps its start and top, and passes that top on to its parents.
			top = rsgm.getTop();
		}

		StyleNode pNode = root.getBlockParent();
		// Parents are handled before this node is put in the map, so outer blocks come first in
		// the map and draw beneath inner ones.
		layoutLine(pNode, line, top);

		if (isRootAttach) {
			segments.put(rootHash, rsgm);
		}
		if(maxBottom < line.getBottom() +1){
			maxBottom = line.getBottom() +1;
		}
	}

	/**
	 * This is how the page attaches, since attach is a no-op; every line is attached with this
	 * page as its listener.
	 */
	public final void bind(StyleListener listener, StyleNode root, DrawCallback renderer) {
		super.attach(listener, root);
		this.renderer = renderer;
		paint = new TextPaint();

		for (LayoutBlock line : lines) {
			line.attach(this, root);
		}
	}

	@Override
	@Deprecated
	public final void attach(StyleListener listener, StyleNode root) {
	}

	@Override
	public final void onSpanChanged(LayoutSpan root) {
		// Reports the change as coming from this page rather than from the line.
		if(listener != null){
			listener.onSpanChanged(this);
		}
	}

	@Override
	public final void detach() {
		renderer = null;
		paint = null;
		if (lines != null) {
			for (LayoutBlock line : lines) {
				line.detach();
			}
		}
		super.detach();
	}

	// draws decorations and lines without the renderer callbacks
	public final void drawPlain(Canvas canvas) {
		if (isAttached() && lines != null) {
			drawDecorations(canvas);
			for (LayoutBlock line : lines) {
				line.draw(canvas);
			}
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if (!isAttached() || lines == null) {
			Logger2.log(TAG, "draw unBind");
			return;
		}

		// Page background first, then the highlight and segments, then the lines, and the
		// renderer's item layer on top.
		boolean dirty = needsLayout();
		{
			renderer.drawPage(canvas, dirty);
			{//draw underground(highlight)
				drawDecorations(canvas);
			}
			for (LayoutBlock line : lines) {
				line.draw(canvas);
			}
			renderer.drawItem(canvas, dirty);
		}
	}
	
	/**
	 * The page-wide highlight and line style cover the margins; the block segments are drawn after
	 * them.
	 */
	private void drawDecorations(Canvas canvas) {
		BackgroundColorSpan highlightSpan = textRun.getRoot().getHighlight();
		Rect bounds = paintSource.getMargins();
		if(highlightSpan != null){
			paint.setColor(highlightSpan.getBackgroundColor());
			canvas.drawRect(bounds, paint);
		}
		BackgroundImageSpan lineSpan = textRun.getRoot().getLineStyle();
		if(lineSpan != null){
			lineSpan.draw(canvas, textRun.getTextContent()
					, start, end, bounds.left, bounds.top
					, bounds.right, bounds.bottom, paint);
		}
		for (Map.Entry<Integer, LineSegment> item : segments.entrySet()) {
			LineSegment seg = item.getValue();
			seg.draw(canvas, textRun, paint);
		}
	}
	
	@Override
	public final boolean needsLayout() {
		if (lines != null) {
			for (LayoutBlock line : lines) {
				if(line.needsLayout()){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public final boolean handleTouch(View receiver, int x, int y) {
		if (lines == null) {
			return false;
		}
		for (LayoutBlock line : lines) {
			// Only lines whose vertical span holds y are tried, and the first one that handles the
			// touch stops the search.
			if(line.getOriginY() > y || line.getBottom() < y){
				continue;
			}
			if (line.handleTouch(receiver, x, y)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean isFloating() {
		if (lines != null) {
			for (LayoutBlock line : lines) {
				if(!line.isFloating()){
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public final Rect getHighlightRect() {
		Rect bounds = null;
		if (lines != null && !lines.isEmpty()) {
			LayoutBlock line = lines.get(0);
			bounds = line.getHighlightRect();
		}
		return bounds;
	}

	@Override
	public final int findOffset(int x, int y, boolean shouldRounding) {
		if (lines != null) {
			for (LayoutBlock line : lines) {
				// The first line spanning y answers, even when it returns -1.
				if(line.getOriginY() > y || line.getBottom() < y){
					continue;
				}
				return line.findOffset(x, y, shouldRounding);
			}
		}
		return -1;
	}

	@Override
	public final Rect getBounds(int offset) {
		if (lines != null && getStart() <= offset && offset <= getEnd()) {
			for (LayoutBlock line : lines) {
				// Ranges are inclusive, so an offset shared by two lines goes to the earlier one.
				if(line.getStart() > offset || offset > line.getEnd()){
					continue;
				}
				return line.getBounds(offset);
			}
		}
		return null;
	}
}
