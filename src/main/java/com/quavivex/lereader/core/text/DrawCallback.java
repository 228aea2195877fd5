package com.quavivex.lereader.core.text;

import android.graphics.Canvas;

/**
 * Lets the host draw around a page element: drawPage runs before the element's own content (the
 * page background) and drawItem after it (the page decorations).
 */
public interface DrawCallback {

	void drawPage(Canvas canvas, boolean dirty);

	void drawItem(Canvas canvas, boolean dirty);
}
