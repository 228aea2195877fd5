package com.quavivex.lereader.core.text;

import android.graphics.RectF;

import com.quavivex.lereader.core.text.style.RectProvider;

/**
 * Listener a {@link TextConfig} carries: it is asked before a decorated span (a
 * {@link RectProvider}) is drawn, and returns true when it has drawn the span itself.
 */
public interface OrderMonthCommand {

	boolean onSpanDraw(RectProvider span, RectF bounds);
}
