/*
 * Holds the base font size and view bounds, with width and height copied once from the non-null
 * Rect at construction.
 */
package com.quavivex.lereader.core.text.html;

import android.graphics.Rect;

/**
 * 解析的view的基本数据
 * 作用：提供基本的宽、高尺寸
 */
public final class ViewMetrics {
    int fontSize;
    Rect bounds;
    int width;
    int height;
    public ViewMetrics(int f, Rect r) {
        this.fontSize = f;
        bounds = r;
        width = r.width();
        height = r.height();
    }
}
