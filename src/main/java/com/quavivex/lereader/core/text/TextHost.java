/*
 * Declares the callbacks a pager host implements: supplying source text, book info, style sheet,
 * resource and renderer objects, receiving page-count and page-added events, drawing pages, lines,
 * backgrounds and overlays on a Canvas, and refreshing.
 */
package com.quavivex.lereader.core.text;

import android.graphics.Canvas;

import com.quavivex.lereader.core.format.BookInfo2;
import com.quavivex.lereader.core.text.html.ResourceLoader;
import com.quavivex.lereader.core.text.html.StyleSheetSource;
import com.quavivex.lereader.core.text.html.TagListener;

/**
 * Callback for events of {@link TextPager}
 */
public interface TextHost {

    void onPagesChanged(int pageIndex, int numberOfPages, int visibleIndex);

    void drawPage(Canvas canvas, int index, int pageHeight, boolean boxSettled);

    void drawBackground(Canvas canvas, boolean start);

    void drawOverlay(Canvas canvas, boolean start);

    void onPageAdded(int lowest, int begin, int total);

    boolean drawLine(Canvas canvas, int index);

    TagListener getStyleSheet();

    void refresh();

    BookInfo2 getBookInfo();

    String getSourceText(int page);

    ResourceLoader getLayoutInfo();

    StyleSheetSource getRenderer();
}
