package com.quavivex.lereader.core.text.test;

import android.graphics.drawable.Drawable;

/**
 * A picture kept for a media source, such as the last frame of a video, with its size.
 */
final class MediaResource {

	private final int width;
	private final int height;
	private final Drawable drawable;

	MediaResource(int width, int height, Drawable drawable) {
		this.width = width;
		this.height = height;
		this.drawable = drawable;
	}

	final int getWidth() {
		return width;
	}

	final int getHeight() {
		return height;
	}

	final Drawable getDrawable() {
		return drawable;
	}
}
