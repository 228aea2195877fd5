/*
 * An Android Picture used as a PageCache: beginCanvas starts a recording and drawTo replays it. It
 * also remembers the page size and layout element it was last updated with, so callers can test
 * whether the recording can be reused. clear does nothing, so recorded content stays until it is
 * recorded again.
 */
package com.quavivex.lereader.core.text;

import android.graphics.Canvas;
import android.graphics.Picture;

import com.quavivex.lereader.core.text.layout.PageLayout;

public final class PagePicture extends Picture implements PageCache {

    private int pageHeight, pageWidth;

    private PageLayout element;

    public PagePicture(int width, int height) {
        super();
        update(width, height, null);
    }

    @Override
    public final void update(int width, int height, PageLayout element) {
        pageWidth = width;
        pageHeight = height;
        this.element = element;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final boolean matchesSize(int width, int height) {
        return pageHeight == height && pageWidth == width;
    }

    @Override
    public final boolean matchesElement(PageLayout element) {
        // Calls equals on the argument, so a null argument throws NullPointerException.
        return element.equals(this.element);
    }

    @Override
    public final Canvas beginCanvas(int pageWidth, int pageHeight) {
        return super.beginRecording(pageWidth, pageHeight);
    }

    @Override
    public final void drawTo(Canvas canvas) {
        super.draw(canvas);
    }
}
