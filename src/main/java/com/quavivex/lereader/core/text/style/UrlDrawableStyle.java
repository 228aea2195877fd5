/*
 * A TextDrawableStyle that also holds a url string and always reports itself as decorated.
 * fillRect copies the loaded drawable's on-screen bounds, and leaves the rect unchanged before the
 * image loads or when its bounds are empty.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.Rect;
import android.graphics.RectF;

import com.quavivex.lereader.core.text.html.ResourceLoader;

public final class UrlDrawableStyle extends TextDrawableStyle implements RectProvider {
	
	private String url;
	
	public UrlDrawableStyle(String bounds, String text, String url,
			boolean fillBounds, float maxWidth, float maxHeight,
			ResourceLoader resolver) {
		super(bounds, text, fillBounds, maxWidth, maxHeight, resolver);
		this.url = url;
	}
	
	@Override
	public final boolean isDecorated() {
		// True even before the image loads, unlike GradientShadowStyle, which waits for a loaded,
		// non-filling image.
		return true;
	}

	@Override
	public final void fillRect(RectF rect) {
		if(getDrawable() != null) {
			Rect bounds = getDrawable().getBounds();
			if(bounds.width() > 0 && bounds.height() > 0) {
				rect.set(bounds);
			}
		}
	}
}
