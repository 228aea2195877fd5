/*
 * Lays out a styled text tree into page lines one character at a time and hands each finished line
 * to a listener. layoutChar grows a run of plain characters in the current line and places it when
 * a break, block edge or lack of room ends it. It turns paragraph-styled nodes into whole block
 * spans that may be queued. measureInLine finds room and applies block margins and edge indents,
 * and queued spans that fit nowhere get extra lines. A stale task token stops the loop and the
 * reporting of lines.
 */
package com.quavivex.lereader.core.text.layout;

import android.graphics.Rect;
import android.text.TextPaint;

import com.quavivex.lereader.core.util.Logger2;
import com.quavivex.lereader.core.util.KeyedList;
import com.quavivex.lereader.core.text.ItemDeque;
import com.quavivex.lereader.core.text.StyleParser;
import com.quavivex.lereader.core.text.StyleNode;
import com.quavivex.lereader.core.text.TaskToken;
import com.quavivex.lereader.core.text.TextConfig;
import com.quavivex.lereader.core.text.style.SmallItalicSpan;
import com.quavivex.lereader.core.text.style.UpdateLayoutValueStyle;

import java.util.List;

public class TextLayouter {

    private static final String TAG = TextLayouter.class.getSimpleName();
    private TextConfig context;
    private StyleNode text;
    private Rect viewport;
    private int lineCount;
    private LayoutListener listener;
    /**
     * Once stale, the loop returns and finishLine reports nothing more.
     */
    private TaskToken state;
    private TextPaint paint;
    private PageLayout currentLine;
    private int nextId;
    /**
     * Lines made for queued spans that did not fit the current line, finished after it; obtainLine
     * reuses them first.
     */
    private ItemDeque<PageLayout> lines;
    private int poolSize;
    private Rect measureRect;
    private Rect[] rectPool;
    /**
     * Run of plain characters grown on the current line until a break, block edge or lack of room
     * places it.
     */
    private SpanBlock pendingSpan;
    /**
     * Paragraph-style spans held back while a run is pending, flushed in arrival order.
     */
    private ItemDeque<SpanBlock> pendingSpans;
    private KeyedList<Long> lastTops;
    private Rect tempRect;
    /**
     * When set, the loop stops 500 characters short of the end and waits in 50 ms sleeps.
     */
    private volatile boolean paused;
    /**
     * layout tests and sets this under layoutLock so only one caller starts a pass.
     */
    private volatile boolean laying;
    private final Object layoutLock = new Object();


    /**
     * Starts with empty deques, an empty ten-slot rect pool and line ids from 0.
     */
    public TextLayouter(StyleNode text, TextConfig context, LayoutListener listener,
                        TaskToken state) {
        this.context = context;
        this.viewport = context.getBounds();
        this.listener = listener;
        this.state = state;
        this.paint = new TextPaint();
        this.tempRect = new Rect();
        this.measureRect = new Rect();
        this.rectPool = new Rect[10];
        this.poolSize = 0;
        this.lastTops = new KeyedList<Long>();

        this.nextId = 0;
        this.text = text;
        this.nextId = 0;
        if (this.lines == null) {
            this.lines = new ItemDeque<PageLayout>();
        } else {
            this.lines.clear();
        }
        if (this.pendingSpans == null) {
            this.pendingSpans = new ItemDeque<SpanBlock>();
        } else {
            this.pendingSpans.clear();
        }
        if (this.lastTops == null) {
            this.lastTops = new KeyedList<Long>();
        } else {
            this.lastTops.clear();
        }
        if (this.measureRect == null) {
            this.measureRect = new Rect();
        }
        if (this.tempRect == null) {
            this.tempRect = new Rect();
        }
        if (this.rectPool == null) {
            this.rectPool = new Rect[10];
            this.poolSize = 0;
        }

    }

    public final void clearListener() {
        this.listener = null;
    }

    /**
     * A call made while a pass runs returns at once without waiting; paused is cleared so the new
     * pass does not hold near the end.
     */
    public final void layout(int index) {
        boolean idle;
        synchronized (layoutLock) {
            idle = !laying;
            laying = true;
        }
        if (idle) {
            paused = false;
            layoutLines(index);
        }
    }

    /**
     * index is the last offset to lay out, or -1 for the whole text; offset takes whatever
     * layoutChar returns, which may go back to redo a run on a new line.
     */
    private synchronized void layoutLines(int index) {
        long start = System.currentTimeMillis();
        if (text != null) {
            lineCount = 0;
            laying = true;
            if (currentLine == null) {
                currentLine = obtainLine();
            }
            int offset = 0;
            while (index == -1 || offset <= index) {
                // A stale token ends the pass at once, without placing or reporting anything still
                // open.
                if (state.isStale()) {
                    return;
                }
                if (paused) {
                    // While paused, keep going until 500 chars before the end, then wait.
                    if (offset < text.getLength() - 500) {
                        offset = layoutChar(offset);
                    } else {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                        }

                    }
                } else if (offset >= text.getLength()) {
                    break;
                } else {
                    offset = layoutChar(offset);
                }
            }
            // The run still open at the end goes into whatever room the current line has left,
            // using the node at its last offset.
            if (pendingSpan != null && currentLine != null) {
                StyleNode node = text
                        .findChild(pendingSpan.getEnd());
                Rect space = measureSpan(pendingSpan.getWidth(), pendingSpan.getHeight(),
                        tempRect, pendingSpan, node);
                placeSpan(pendingSpan, space, node);
                pendingSpan = null;
            }
            // Queued spans go before the current line is finished so they can still land in it;
            // lines they spill into are reported after it.
            flushPendingSpans();
            finishLine(currentLine);
            for (PageLayout line : lines) {
                finishLine(line);
            }
            lines.clear();
            currentLine = null;
            laying = false;
            long current = System.currentTimeMillis();
            Logger2.info(TAG, "layout finish time=" + (current - start)
                    + " size=" + lineCount);
        }
    }

    /**
     * Returns the offset to go on from: usually index + 1, past a whole styled node, or back to
     * the start of a run that must move to a new line.
     */
    private final int layoutChar(int index) {
        int next;
        char c = text.charAt(index);
        if (c == '\0') {
            next = index + 1;
            return next;
        }
        StyleNode node = text.findChild(index);
        Rect size = measureChar(index, node);
        UpdateLayoutValueStyle decoration = node.getParagraphStyle();
        boolean start = node.startsBlockAt(index);
        boolean end = node.endsBlockAt(index);
        boolean forcedBreak = ((c == '\n') || (c == '\u2029'));
        Rect space = null;
        // A node with a paragraph style becomes one block span over the whole node, kind 1 when
        // the style value is 0 and 2 otherwise.
        if (decoration != null) {
            SpanBlock range = createSpan();
            range.setKind((decoration.getValue() == 0) ? 1 : 2);
            range.setRange(node.getStart(), node.getEnd());
            if (start) {
                range.setBlockInfo(node.getBlockStart(), node.getBlockLevel());
            }
            // Read out of size before the loop, because every measureChar call writes into the
            // same measureRect; chars 10, 12 and 8 wide and 20, 24 and 20 high give 30 by 24.
            int width = size.right;
            int height = size.bottom;
            for (int target = index + 1; target <= range.getEnd(); target++) {
                StyleNode child = text.findChild(target);
                Rect offsetBounds = measureChar(target, child);
                width += offsetBounds.right;

                height = Math.max(height, offsetBounds.bottom);
            }
            range.setContentSize(width, height);
            space = measureSpan(range.getWidth(), range.getHeight(), tempRect, range,
                    node);
            if (space != null) {
                // The span is queued when others already wait, to keep their order, or when the
                // room beside the pending run is narrower than it: space 300, run 200, span 150
                // gives 100 < 150.
                if (pendingSpans.size() > 0
                        || ((pendingSpan != null) && ((space.width() - pendingSpan
                        .getWidth()) < range.getWidth()))) {
                    pendingSpans.add(range);
                } else {
                    placeSpan(range, space, node);
                }
                next = range.getEnd() + 1;
            } else {
                // With no room the line is closed and layout restarts from the pending run's
                // start, or the node's, so those characters are laid out again on the new line.
                finishLine(currentLine);
                currentLine = obtainLine();
                if (pendingSpan != null) {
                    next = pendingSpan.getStart();
                    pendingSpan = null;
                } else {
                    next = range.getStart();
                }
            }
            return next;
        }
        if (pendingSpan != null) {
            int maxWidth = pendingSpan.getWidth();
            space = measureSpan(maxWidth, pendingSpan.getHeight(), tempRect,
                    pendingSpan, node);
            // A line break or block start ends the run: it is placed if the line has room, else
            // the line is closed and the run redone.
            if (forcedBreak || start) {
                if (space == null) {
                    finishLine(currentLine);
                    currentLine = obtainLine();
                    next = pendingSpan.getStart();
                    pendingSpan = null;
                    return next;
                }
                placeSpan(pendingSpan, space, node);
                pendingSpan = null;
                flushPendingSpans();
            } else {
                // To take this character the run needs room for its width plus the character, and
                // a height that includes the run's top and bottom margins.
                int minimum = pendingSpan.getSpacing() + size.right;
                int spanWidth = maxWidth + size.right;
                int contentHeight = Math.max(
                        pendingSpan.getPosY(), size.bottom);
                int containedHeight = contentHeight
                        + pendingSpan.getMarginTop()
                        + pendingSpan.getMarginBottom();
                if ((space == null) || (space.height() < containedHeight)) {
                    finishLine(currentLine);
                    currentLine = obtainLine();
                    next = pendingSpan.getStart();
                    pendingSpan = null;
                    return next;
                }
                // If the wider run would not fit, the run is placed without this character, which
                // then starts a new run.
                boolean overflow = (space.width() < spanWidth);
                if (overflow) {
                    placeSpan(pendingSpan, space, node);
                    pendingSpan = null;
                    flushPendingSpans();
                } else {
                    pendingSpan.setRange(pendingSpan.getStart(), index);
                    pendingSpan.setContentSize(minimum, contentHeight);
                }
            }
        }
        // Reached when no run was open or the last one was just placed.
        if (pendingSpan == null) {
            pendingSpan = createSpan();
            pendingSpan.setRange(index, index);
            pendingSpan.setBlockInfo(node.getBlockStart(),
                    node.getBlockLevel());
            pendingSpan.setContentSize(size.right, size.bottom);
            // At a block start, an ideographic space or a SmallItalicSpan on the node marks the
            // run as indented.
            if (start) {
                SmallItalicSpan decorator = StyleParser
                        .findFirst(
                                node.getSpans(),
                                SmallItalicSpan.class);
                if (("\u3000".indexOf(c) != -1)
                        || (decorator != null)) {
                    pendingSpan.markIndent();
                }
            }
            int pendingWidth = pendingSpan.getWidth();
            int pendingHeight = pendingSpan.getHeight();
            space = measureSpan(pendingWidth, pendingHeight, tempRect,
                    pendingSpan, node);
            // Lines are closed and new ones taken until measureSpan finds room; the loop exits
            // only then.
            if (space == null) {
                for (;;) {
                    finishLine(currentLine);
                    currentLine = obtainLine();
                    space = measureSpan(pendingWidth, pendingHeight, tempRect,
                            pendingSpan, node);
                    if (space != null) {
                        pendingSpan.setPosition(space.left, space.top);
                    }
                    if (space != null) {
                        break;
                    }
                }
            }
            // A line break is placed at once as a run of its own.
            if (forcedBreak) {
                placeSpan(pendingSpan, space, node);
                flushPendingSpans();
                pendingSpan = null;
            }
        }
        // At a block end the run is placed in the last space measured and queued spans follow.
        if (end && (pendingSpan != null)) {
            placeSpan(pendingSpan, space, node);
            flushPendingSpans();
            pendingSpan = null;
        }
        next = index + 1;
        return next;
    }

    private Rect measureSpan(int maxWidth, int maxHeight,
                             Rect output, SpanBlock span, StyleNode blockRun) {
        return measureInLine(currentLine, maxWidth, maxHeight,
                output, span, blockRun);
    }

    /**
     * Finds free room in line; when the node sits in a block, sets the span's margins from the
     * block and narrows the room by its edge indents. Returns null when nothing fits.
     */
    private Rect measureInLine(PageLayout line, int maxWidth,
                               int maxHeight, Rect output, SpanBlock span, StyleNode blockRun) {
        Rect space = line.findFreeRect(maxWidth, maxHeight, output, span);
        StyleNode tagRun = blockRun.getBlockNode();
        if ((tagRun != null) && (space != null)) {
            // Last top per block, keyed by the block's hash, in line-index * 1000 + top units.
            Long lastTop = lastTops.get(tagRun.hashCode());
            long currentTop = space.top + (line.getIndex() * 1000);
            int margin = 0;
            int padding = 0;
            // Ascent and leading apply when the span starts the block, no value is stored, or the
            // stored value is not below this one: stored 2040 against current 2040 applies them,
            // against 3000 does not.
            if ((tagRun.getStart() == span.getStart())
                    || (lastTop == null) || ((lastTop - currentTop) > -1)) {
                lastTops.put(tagRun.hashCode(),
                        Long.valueOf(currentTop));
                margin = tagRun.getAscent();
                padding = tagRun.getLeading();
            }
            int leftIndent = 0;
            int topIndent = 0;
            // Indents apply only on the side where the room meets the viewport edge.
            if (space.left == viewport.left) {
                leftIndent = tagRun.getWidth();
                topIndent = tagRun.getTop();
            }
            int rightIndent = 0;
            int bottomIndent = 0;
            if (space.right == viewport.right) {
                rightIndent = tagRun.getHeight();
                bottomIndent = tagRun.getBottom();
            }
            span.setMargins(leftIndent, margin, rightIndent,
                    span.getMarginBottom());
            // The search is redone with room for indents and leading, then cut back: top indent 16
            // and width 100 search 116 wide, and a found left of 0 becomes 16.
            if ((padding != 0) || (topIndent != 0) || (bottomIndent != 0)) {
                int indentWidth = topIndent + bottomIndent;
                int extendedWidth = indentWidth + maxWidth;
                int extendedHeight = padding + maxHeight;
                space = line.findFreeRect(extendedWidth, extendedHeight,
                        output, span);
                if (space != null) {
                    space.left = topIndent + space.left;
                    space.right = space.right - bottomIndent;
                    space.top = padding + space.top;
                }
            }
        }
        return space;
    }

    /**
     * Each queued span tries the current line, then each extra line in order, and otherwise gets a
     * new line added to lines; the node used is the one at the span's end.
     */
    private final void flushPendingSpans() {
        for (SpanBlock range : pendingSpans) {
            StyleNode node = text
                    .findChild(range.getEnd());
            Rect space = measureSpan(range.getWidth(), range.getHeight(),
                    tempRect, range, node);
            if (space != null) {
                placeSpan(range, space, node);
            } else {
                boolean placed = false;
                for (PageLayout line : lines) {
                    Rect measured = measureInLine(line, range.getWidth(),
                            range.getHeight(), tempRect, range, node);
                    if (measured != null) {
                        placeSpanInLine(line, range, measured, node);
                        placed = true;
                        break;
                    }
                }
                if (!placed) {
                    PageLayout line = new PageLayout(context, nextId++);
                    placeSpanInLine(
                            line,
                            range,
                            measureInLine(line, range.getWidth(),
                                    range.getHeight(), tempRect, range, node), node);
                    lines.add(line);
                }
            }
        }
        pendingSpans.clear();
    }

    private final void placeSpan(SpanBlock span, Rect measured,
                                 StyleNode node) {
        placeSpanInLine(currentLine, span, measured, node);
    }

    /**
     * When the span reaches its block's end, it takes the block end and the block's descent as its
     * bottom margin.
     */
    private final void placeSpanInLine(PageLayout line, SpanBlock span, Rect measured,
                                       StyleNode node) {
        if (node.endsBlockAt(span.getEnd())) {
            span.setBlockEnd(node.getBlockEnd());
            span.setMargins(span.getMarginLeft(), span.getMarginTop(),
                    span.getMarginRight(), node.getBlockNode()
                            .getDescent());
        }
        // Align 2 sets the span against the right of the room and 1 against the left, both at
        // their own size; any other value fills the room.
        if (span.getAlign() == 2) {
            span.setPosition(measured.right - span.getWidth(), measured.top);
            span.setSize(span.getWidth(), span.getHeight());
        } else if (span.getAlign() == 1) {
            span.setPosition(measured.left, measured.top);
            span.setSize(span.getWidth(), span.getHeight());
        } else {
            span.setPosition(measured.left, measured.top);
            span.setSize(measured.width(), measured.height());
        }
        line.addElement(span, this, node);
    }

    /**
     * Closes line and reports it unless the token is stale, the line holds no offsets, or it is
     * one or two whitespace chars.
     */
    private void finishLine(PageLayout line) {
        if (!state.isStale()) {
            line.recycle(this);
            if ((line.getStart() < 0) || (line.getEnd() < 0)) {
                return;
            }
            // Skip lines holding only whitespace.
            if (line.getEnd() == line.getStart()) {
                char c = text.charAt(line.getStart());
                if ((c == ' ') || (c == '\n') || (c == '\t')) {
                    return;
                }
            } else if ((line.getEnd() - line.getStart()) == 1) {
                char c1 = text.charAt(line.getStart());
                if ((c1 == ' ') || (c1 == '\n') || (c1 == '\t')) {
                    char c2 = text.charAt(line.getEnd());
                    if ((c2 == ' ') || (c2 == '\n') || (c2 == '\t')) {
                        return;
                    }
                }
            }
            line.shiftLines(text);
            lineCount++;
            // Read once, so clearListener on another thread cannot null it between the check and
            // the call.
            LayoutListener target = listener;
            if (target != null) {
                target.onLineReady(state, line, text.getLength());
            }
        }
    }

    /**
     * Reuses the first line of lines, so one made earlier for a queued span becomes the new
     * current line.
     */
    private final PageLayout obtainLine() {
        return (lines.size() > 0) ? lines.pollFirst() : new PageLayout(context, nextId++);
    }

    /**
     * Resets the paint from the config, then measures into the shared measureRect, which the next
     * call overwrites.
     */
    private final Rect measureChar(int offset, StyleNode blockRun) {
        paint.set(context.getPaint());
        StyleParser.measureChar(blockRun, paint, offset,
                viewport.width(), viewport.height(), measureRect);
        return measureRect;
    }

    /**
     * Returns rects to the pool until ten are held; the rest are dropped, and input is emptied
     * either way.
     */
    final void recycleRects(List<Rect> input) {
        for (Rect rect : input) {
            if (poolSize < rectPool.length) {
                rectPool[poolSize] = rect;
                poolSize++;
            }
        }
        input.clear();
    }

    final Rect obtainRect() {
        Rect cached;
        if (poolSize > 0) {
            poolSize--;
            cached = rectPool[poolSize];
        } else {
            cached = new Rect();
        }
        return cached;
    }

    private SpanBlock createSpan() {
        return new SpanBlock(context);
    }

}
