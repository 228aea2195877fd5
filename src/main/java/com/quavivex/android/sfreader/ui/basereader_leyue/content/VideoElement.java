package com.quavivex.android.sfreader.ui.basereader_leyue.content;

import android.graphics.Canvas;

/**
 * A video clip of a page. Besides its source it can draw its own cover into a rectangle, which is
 * shown over the video surface until the first frame is ready.
 */
public interface VideoElement extends MediaElement {

	/**
	 * Draws the cover of the clip into the rectangle left, top, right, bottom.
	 */
	void draw(Canvas canvas, int left, int top, int right, int bottom);
}
