/*
 * Layout params with zero width and height whose column and row spans are fixed at one.
 */
package com.quavivex.android.sfreader.widgets;

import android.view.ViewGroup;

public final class SpanLayoutParams
        extends
            ViewGroup.LayoutParams {
    
    public final int columnSpan, rowSpan;
    
    public SpanLayoutParams() {
        super(0, 0);
        columnSpan = 1;
        rowSpan = 1;
    }
}
