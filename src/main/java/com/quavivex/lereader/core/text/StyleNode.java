/*
 * A tree of parsed-content nodes that all write into the same SpanHolder text, TreeMap range index
 * and KeyedList pool, created by the first createRoot. A node is made with createChild and linked
 * with addChild, which builds its path and passes block metrics down from block roots. setRange
 * then fixes its offsets and registers it in the pool; this needs path, which is set by setTag for
 * the root and by addChild for a child. Block membership comes from walking parents up to the
 * first tag that blockType recognises.
 */
package com.quavivex.lereader.core.text;

import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;

import com.quavivex.lereader.core.text.style.BackgroundImageSpan;
import com.quavivex.lereader.core.text.style.BorderStyle;
import com.quavivex.lereader.core.text.style.SpanHolder;
import com.quavivex.lereader.core.text.style.UpdateLayoutValueStyle;
import com.quavivex.lereader.core.util.KeyedList;

import java.util.TreeMap;

/**
 * Represents a node of parsed content, holding its spans and the related
 * layout metrics.
 */
public final class StyleNode {

    /**
     * Layout metrics change only through the add methods and the block-root copying in addChild
     * and setRange.
     */
    private int descent;
    private int height;
    private int ascent;
    private int width;
    private int top;
    private int bottom;
    private int leading;
    private int trailing;

    /**
     * StyleParser.measureChar stores a measured width and height here for non-ASCII characters; -1
     * means nothing is stored yet, as hasSpan checks.
     */
    private int spanStart;
    private int spanEnd;

    private boolean dirty;

    private BorderStyle fontStyle;

    /**
     * end is start + length - 1 and stays -1 until setRange runs.
     */
    private int start;
    private int end;

    private TreeMap<Comparable<Range>, StyleNode> index;

    private KeyedList<StyleNode> pool;

    /**
     * Grown in steps of 10 slots; childCount is the number in use.
     */
    private StyleNode children[];
    private int childCount = 0;

    private StyleNode root;

    private RangeKey key;

    private StyleNode parent;

    /**
     * Set on the root and on the first child added while blockType returned 1 for it; blockType
     * then gives heading-like tags level 2 instead of 1 when queried on a flagged node.
     */
    private boolean flagged;

    private int length;

    /**
     * Tag names joined from this node upward, built in addChild; hashKey combines its hash with
     * start.
     */
    private String path;

    private BackgroundColorSpan highlight;

    private BackgroundImageSpan lineStyle;

    private CharacterStyle[] newStyles;

    private CharacterStyle[] styles;

    /**
     * Filled by the first getBlockNode call and never recomputed; it holds root when no block
     * ancestor was found.
     */
    private StyleNode cachedBlock;
    private String tagName;
    private SpanHolder textContent;

    private int blockLevel;

    private UpdateLayoutValueStyle paragraphStyle;

    /**
     * A null parent makes a root that owns new text, index and pool; otherwise all three are taken
     * from the parent, so every node of the tree shares them.
     */
    private StyleNode(StyleNode parent) {
        super();
        end = -1;
        childCount = 0;

        newStyles = new CharacterStyle[0];
        styles = new CharacterStyle[0];
        key = new RangeKey(this);

        if (parent == null) {
            this.root = this;
            textContent = new SpanHolder();
            index = new TreeMap<Comparable<Range>, StyleNode>();
            pool = new KeyedList<StyleNode>();
        } else {
            // The node passed as parent becomes this node's root, even when it is itself a child.
            this.root = parent;
            textContent = parent.textContent;
            index = parent.index;
            pool = parent.pool;
            // dirty is copied once, so later changes to the parent's flag are not seen here.
            dirty = parent.dirty;
        }
        spanStart = -1;
        spanEnd = -1;
        ascent = 0;
        width = 0;
        height = 0;

        descent = 0;
        leading = 0;
        top = 0;
        bottom = 0;
        trailing = 0;
    }

    public final void markDirty() {
        root.dirty = true;
    }

    public final boolean isDirty() {
        return root.dirty;
    }

    public final BorderStyle getFontStyle() {
        return fontStyle;
    }

    public final void setFontStyle(BorderStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    public final void setTag(String tag) {
        // Only a root sets its path here; a child's path is built in addChild from tagName, so
        // setTag must come before addChild.
        if (this.equals(root))
            path = tag;

        this.tagName = tag;
    }

    public final SpanHolder getTextContent() {
        return textContent;
    }

    public final int getStart() {
        return start;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    /**
     * For example, start 10 and length 5 give end 14. For a non-empty block root, each direct
     * child that is also a block root and ends at the same offset gets this node's descent and
     * trailing added.
     */
    public final void setRange(int start, int length) {
        this.start = start;
        this.length = length;
        this.end = this.start + this.length - 1;
        // The node is registered before the empty check, so a zero-length node still goes into the
        // pool.
        pool.put(hashKey(), this);

        if (length == 0 || !isBlockRoot())
            return;

        for (int i = 0; i < childCount; i++) {
            StyleNode node = children[i];
            if (node.isBlockRoot() && node.end == end) {
                node.addDescent(descent);
                node.addTrailing(trailing);
            }
        }
    }

    public final int hashKey() {
        // Throws NullPointerException if path has not been set yet.
        return path.hashCode() + start;
    }

    public final int getEnd() {
        return end;
    }

    public final int getLength() {
        // Returns the length of the shared text, not this node's length field.
        return textContent.length();
    }

    public final char charAt(int index) {
        return textContent.charAt(index);
    }

    public final int getWidth() {
        return width;
    }

    public final void addWidth(int value) {
        // The add methods accept only positive values, so none of them can lower a metric.
        if (value > 0) {
            this.width += value;
        }
    }

    public final int getHeight() {
        return height;
    }

    public final void addHeight(int value) {
        if (value > 0) {
            this.height += value;
        }
    }

    public final int getAscent() {
        return ascent;
    }

    public final void addAscent(int value) {
        if (value > 0) {
            this.ascent += value;
        }
    }

    public final int getDescent() {
        return descent;
    }

    public final void addDescent(int value) {
        if (value > 0) {
            this.descent += value;
        }
    }

    public final int getTop() {
        return top;
    }

    public final void addTop(int value) {
        if (value > 0) {
            this.top += value;
        }
    }

    public final int getBottom() {
        return bottom;
    }

    public final void addBottom(int value) {
        if (value > 0) {
            this.bottom += value;
        }
    }

    public final int getLeading() {
        return leading;
    }

    public final void addLeading(int value) {
        if (value > 0) {
            this.leading += value;
        }
    }

    public final int getTrailing() {
        return trailing;
    }

    public final void addTrailing(int value) {
        if (value > 0) {
            this.trailing += value;
        }
    }

    public final BackgroundImageSpan getLineStyle() {
        return lineStyle;
    }

    public final void setLineStyle(BackgroundImageSpan lineStyle) {
        this.lineStyle = lineStyle;
    }

    public final BackgroundColorSpan getHighlight() {
        return highlight;
    }

    public final void setHighlight(BackgroundColorSpan highlight) {
        this.highlight = highlight;
    }

    public final CharacterStyle[] getSpans() {
        return styles;
    }

    public final StyleNode addChild(StyleNode item) {
        // Only the first heading-type child added while the root is unflagged gets flagged.
        if (!root.flagged && blockType(item.tagName) == 1) {
            root.flagged = true;
            item.flagged = true;
        }
        // parent is set before isBlockRoot is called below, because that check walks parents and
        // caches its answer.
        item.parent = this;

        item.path = item.tagName + path;
        if (children == null) {
            children = new StyleNode[10];
        }

        // When the array is full it is copied into one 10 slots longer, so the 11th child moves
        // the array from 10 slots to 20.
        if (children.length - childCount <= 0) {
            StyleNode[] temp = new StyleNode[children.length + 10];
            System.arraycopy(children, 0, temp, 0, children.length);
            children = temp;
        }

        children[childCount] = item;
        childCount++;

        // When both nodes are block roots, the child inherits this node's width, height, top and
        // bottom, and also its ascent and leading when both start at the same offset.
        if (item.isBlockRoot() && isBlockRoot()) {
            item.addWidth(this.width);
            item.addHeight(this.height);

            item.addTop(this.top);
            item.addBottom(this.bottom);

            if (item.start == this.start) {
                item.addAscent(this.ascent);
                item.addLeading(this.leading);
            }
        }

        return item;
    }

    public final void setSpans(CharacterStyle[] spans, int spanCount) {
        // Builds styles as the parent's styles followed by spanCount new spans, and newStyles as
        // the new ones only. With 2 parent styles and spanCount 3, count is 2: i 0 and 1 copy
        // pStyles[0] and pStyles[1], j is set to -1 at i 1 and incremented to 0, so i 2 to 4 copy
        // spans[0] to spans[2]. spans must hold at least spanCount entries.
        CharacterStyle pStyles[] = parent != null ? parent.styles : null;
        styles = new CharacterStyle[(pStyles != null ? pStyles.length : 0) + spanCount];
        newStyles = new CharacterStyle[spanCount];

        // parent styles come first, followed by the new spans
        int count = styles.length - spanCount;
        int j = 0;
        for (int i = 0; i < styles.length; i++) {
            if (i < count) {
                styles[i] = pStyles[j];
                if (i == count - 1)
                    j = -1;
            } else {
                styles[i] = spans[j];
                newStyles[j] = spans[j];
            }

            j++;
        }
    }

    public final void setParagraphStyle(UpdateLayoutValueStyle paragraphStyle) {
        this.paragraphStyle = paragraphStyle;
    }

    public final UpdateLayoutValueStyle getParagraphStyle() {
        return paragraphStyle;
    }

    /**
     * @return the block level of the tag, or -1 if it is not a block tag.
     */
    private int blockType(String t) {
        // p gives 0, or 3 when this node is dirty; div gives 3; blockquote gives 4. Any other
        // two-character tag containing 'h' gives 3 when the root is dirty, else 2 if this node is
        // flagged, else 1. All other tags give -1.
        int backValue = -1;
        if ("p".equals(t)) {
            backValue = 0;
            if (dirty) {
                backValue = 3;
            }
        } else if ("div".equals(t)) {
            backValue = 3;
        } else if ("blockquote".equals(t)) {
            backValue = 4;
        } else {
            if (t.lastIndexOf("h") == -1 || t.length() != 2) {
                backValue = -1;
            } else if (root.dirty) {
                backValue = 3;
            } else {
                backValue = flagged ? 2 : 1;
            }
        }
        return backValue;
    }

    private boolean isBlockRoot() {
        // False for a node without a block ancestor, because getBlockNode returns null then.
        return this.equals(getBlockNode());
    }

    public final StyleNode getBlockParent() {
        if (!isBlockRoot()) {
            return getBlockNode();
        }
        // A block root reports the block of its parent, or null at the top.
        return parent != null ? parent.getBlockNode() : null;
    }

    /**
     * Walks from this node through its parents to the first node with a recognised block tag and
     * caches it. null is returned when the result is root, including when root itself carries the
     * block tag.
     */
    public final StyleNode getBlockNode() {
        if (cachedBlock == null) {
            StyleNode node = this;
            while (node != null) {
                if (blockType(node.tagName) != -1) {
                    cachedBlock = node;
                    break;
                }
                node = node.parent;
            }
            if (cachedBlock == null) {
                cachedBlock = root;
            } else {
                // blockLevel is set only here, so it stays 0 when no block was found.
                blockLevel = blockType(cachedBlock.tagName);
            }
        }

        return cachedBlock != root ? cachedBlock : null;
    }

    public final int getBlockStart() {
        StyleNode blockNode = getBlockNode();
        return blockNode != null ? blockNode.start : -1;
    }

    public final int getBlockEnd() {
        StyleNode blockNode = getBlockNode();
        return blockNode != null ? blockNode.end : -1;
    }

    public final int getBlockLevel() {
        return blockLevel;
    }

    public final boolean startsBlockAt(int offset) {
        return getBlockStart() == offset;
    }

    public final boolean endsBlockAt(int offset) {
        return getBlockEnd() == offset;
    }

    public final void setSpanRange(int spanStart, int spanEnd) {
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
    }

    public final int getSpanStart() {
        return spanStart;
    }

    public final int getSpanEnd() {
        return spanEnd;
    }

    public final boolean hasSpan() {
        return spanStart != -1;
    }

    public final StyleNode getRoot() {
        return root;
    }

    public final void registerRange(Range range) {
        // The shared index is a TreeMap ordered by overlap, so putting a range that overlaps an
        // existing key replaces that key's node.
        root.index.put(range, this);
    }

    public final synchronized StyleNode getChildAt(int offset) {
        // The pool's keys are the hashKey values written by setRange.
        return pool.get(offset);
    }

    public final synchronized StyleNode findChild(int offset) {
        // This node's single RangeKey is reused, so the method is synchronized to stop concurrent
        // calls overwriting its offset. TreeMap compares the key with the stored Ranges through
        // RangeKey.compareTo, which matches the range containing the offset, ends included: offset
        // 12 finds a range 10..14. With no match, root is returned.
        key.offset = offset;
        StyleNode res = index.get(key);
        return res == null ? root : res;
    }

    public static final StyleNode createRoot() {
        return new StyleNode(null);
    }

    public static final StyleNode createChild(StyleNode parent) {
        // The new node is not linked to the parent until addChild is called.
        return new StyleNode(parent);
    }
}
