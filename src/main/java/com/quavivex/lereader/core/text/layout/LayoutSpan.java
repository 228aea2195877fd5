/*
 * Base for an item placed in styled text that watches its own span in the run's text and passes
 * any add, remove or change of that span to a style listener as a change to this item. setRange
 * must run before attach, which installs the span over the stored range; detach removes it.
 * Subclasses give hit testing, touch handling, bounds, highlight and drawing, and draw with the
 * paint held by the text config.
 */
package com.quavivex.lereader.core.text.layout;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextPaint;
import android.view.View;

import com.quavivex.lereader.core.text.StyleListener;
import com.quavivex.lereader.core.text.StyleNode;
import com.quavivex.lereader.core.text.TextConfig;

public abstract class LayoutSpan implements SpanWatcher {

    protected TextConfig paintSource;

    protected StyleNode textRun;
    protected int start, end;
    protected StyleListener listener;

    LayoutSpan(TextConfig paintSource) {
        this.paintSource = paintSource;
    }

    /**
     * The listener is set only after addSpan, so a watcher callback made from within addSpan still
     * finds it null and does nothing.
     */
    public void attach(StyleListener listener, StyleNode textRun) {
        this.textRun = textRun;

        // Exclusive-exclusive means text inserted exactly at start or end is not covered by the
        // span. The range holds both its ends, so the span reaches past end: an item of one
        // character (a picture) is watched too.
        int last = Math.min(end + 1, this.textRun.getTextContent().length());
        // With start 4 and end 4 in text of length 10, the span covers 4 to 5.
        this.textRun.getTextContent().addSpan(false, this, start, last,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.listener = listener;
    }

    /**
     * A second call finds textRun null and only clears the listener again.
     */
    public void detach() {
        listener = null;
        if (textRun != null) {
            this.textRun.getTextContent().removeSpan(this);
            this.textRun = null;
        }
    }

    public final boolean isAttached() {
        return (this.listener != null) && (this.textRun != null);
    }

    public final int getStart() {
        return this.start;
    }

    public final int getEnd() {
        return this.end;
    }

    /**
     * end changes only when start <= end; otherwise the old end stays and start may pass it.
     */
    public final void setRange(int start, int end) {
        this.start = start;
        if (start <= end) {
            this.end = end;
        }
    }

    public final void onSpanAdded(Spannable text, Object what, int start,
                                  int end) {
        if (this.listener != null) {
            this.listener.onSpanChanged(this);
        }
    }

    public final void onSpanRemoved(Spannable text, Object what, int start,
                                    int end) {
        if (this.listener != null) {
            this.listener.onSpanChanged(this);
        }
    }

    public final void onSpanChanged(Spannable text, Object what, int ostart,
                                    int oend, int nstart, int nend) {
        if (this.listener != null) {
            this.listener.onSpanChanged(this);
        }
    }

    protected final TextPaint getPaint() {
        return paintSource.getPaint();
    }

    public abstract int findOffset(int x, int y, boolean isDoubleTap);

    public abstract boolean handleTouch(View view, int x, int y);

    public abstract boolean needsLayout();

    public abstract Rect getBounds(int line);

    public abstract boolean isFloating();

    public abstract Rect getHighlightRect();

    public abstract void draw(Canvas canvas);

}
