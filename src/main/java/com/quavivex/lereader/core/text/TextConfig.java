/*
 * Holds the pager's layout inputs: source text, paint, bounds, margins, indent, line count and an
 * OrderMonthCommand listener, all exposed through getters only. The constructor builds a key from
 * the indent, text size, line count and bounds size, so source, margins and listener do not affect
 * it. version starts at 1 and no code here changes it.
 */
package com.quavivex.lereader.core.text;

import android.graphics.Rect;
import android.text.TextPaint;

/**
 * The configration object for {@link TextPager}.
 */
public final class TextConfig {
    private String source;
    private String key;
    private TextPaint paint;
    private Rect bounds;
    private Rect margins;
    private int indent;
    private int lineCount;
    private int version = 1;
    private OrderMonthCommand listener;

    /**
     * Create a new configuration.
     */
    public TextConfig(
    		String source,
            TextPaint paint,
            Rect bounds,
            Rect margins,
            int indent,
            int lineCount,
            OrderMonthCommand listener) {
        super();
        this.paint = paint;
        this.bounds = bounds;
        this.indent = indent;
        this.margins = margins;
        this.lineCount = lineCount;
        this.listener = listener;
        this.source = source;
        // Indent 2, text size 16.0, 20 lines and bounds of 1080x1920 give
        // "1.0.0-2-16.0-20-1080-1920". paint and bounds must not be null, or this line throws.
        key = "1.0.0-" + indent + "-" + paint.getTextSize() + "-" + lineCount + "-" + bounds.width() + "-" + bounds.height();
    }
    
    public final int getVersion() {
		return version;
	}
    public final String getKey() {
		return key;
	}
    public final int getLineCount() {
        return lineCount;
    }

    public final Rect getMargins() {
        return margins;
    }

    public final TextPaint getPaint() {
        return paint;
    }

    public final Rect getBounds() {
        return bounds;
    }

    public final int getIndent() {
        return indent;
    }

    public final OrderMonthCommand getListener() {
        return listener;
    }
}
