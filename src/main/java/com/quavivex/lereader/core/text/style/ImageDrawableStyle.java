/*
 * Inline image span that takes its measured size from the image's decoded dimensions and fetches
 * the actual Drawable lazily, on first draw. getScaledBounds reads the dimensions through a static
 * cache keyed by source, scales them once against the width or height limit and keeps the result;
 * measure passes that result through the computeBounds hook. draw uses the loaded drawable, a
 * softly held earlier one, or a placeholder while ImageLoadCallback fetches the image. release
 * drops the strong reference and cancels any pending load.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.quavivex.lereader.core.util.Logger2;
import com.quavivex.lereader.core.text.html.ResourceLoader;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageDrawableStyle extends InlineImageSpan implements Releasable {

	private static final String logTag = ImageDrawableStyle.class
			.getSimpleName();
	/**
	 * Shared by all instances and keyed by source string; it is emptied all at once when it holds
	 * more than 500 entries.
	 */
	private static HashMap<String, Rect> boundsCache = new HashMap<String, Rect>();

	private String source;
	private int widthLimit, heightLimit;
	private Rect bounds;
	/**
	 * Keeps the drawable after release so a later draw can reuse it, unless memory pressure has
	 * cleared it.
	 */
	private SoftReference<Drawable> cachedDrawable;

	/**
	 * Package-private so ImageLoadCallback can store the loaded image and clear the pending load.
	 */
	Drawable drawable;
	ImageLoadCallback pendingLoad;

	protected ResourceLoader resolver;

	/**
	 * Provide source elements necessary to resolve this image into a
	 * {@link Drawable} after measure.
	 */
	public ImageDrawableStyle(String source, float innerSizeX,
			float innerSizeY, ResourceLoader resolver) {
		this.resolver = resolver;
		this.source = source;
		widthLimit = (int) innerSizeX;
		heightLimit = (int) innerSizeY;

		// start with dummy reference
		cachedDrawable = new SoftReference<Drawable>(null);
	}

	public final void setWidthLimit(int limit) {
		widthLimit = limit;
	}

	public final void resetHeightLimit() {
		heightLimit = 0;
	}

	/**
	 * Subclasses can override to adjust bounds where necessary.
	 */
	protected Rect computeBounds(int l, int t, Rect bounds, Rect measure) {
		return bounds;
	}

	@Override
	public void measure(Paint paint, CharSequence text, int start, int end,
			int alignY, int availableHeight, Rect measure) {
		// The alignY and availableHeight arguments reach computeBounds as its l and t parameters.
		Rect rect = computeBounds(alignY, availableHeight, getScaledBounds(),
				measure);
		// A null result from computeBounds leaves measure unchanged.
		if (rect != null) {
			measure.set(rect);
		}
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			int x, int top2, int y, int bottom, int width, int drawMode,
			Paint paint) {
		
		if (drawable == null) {
			drawable = cachedDrawable.get();
		}
		Drawable drawableToDraw = drawable;

		if (drawableToDraw == null) {
			// A second draw before loading finishes reuses the placeholder instead of starting
			// another load.
			if (pendingLoad != null) {
				// Load already started, use placeholder
				drawableToDraw = pendingLoad.placeholder;
			} else {
				// Create placeholder and start loading
				pendingLoad = new ImageLoadCallback(this, text, start, end);
				// The resolver returns the drawable to show now and reports the real image later
				// through the callback.
				drawableToDraw = resolver.loadDrawable(source, pendingLoad);
				pendingLoad.placeholder = drawableToDraw;
			}
		}
		// y is the right edge, so the viewport is y - x wide and bottom - top2 tall.
		layoutDrawable(x, top2, y, bottom, y - x, bottom - top2,
				getScaledBounds(), paint, drawableToDraw);
		drawableToDraw.draw(canvas);
	}

	protected void layoutDrawable(int l, int t, int r, int b, int viewportW,
			int viewportH, Rect bounds, Paint paint, Drawable drawable) {
		drawable.setBounds(l, t, r, b);
	}

	/**
	 * Load the image bounds of the source, using a shared cache.
	 */
	private Rect loadBounds(String source) {
		Rect cached = boundsCache.get(source);
		// Returns a copy because getScaledBounds resizes the rect in place, which would otherwise
		// alter the cached entry.
		Rect bound = cached != null ? new Rect(cached) : null;
		if (bound == null) {
			try {
				InputStream stream = resolver.openStream(source);
				// A null stream leaves the result null, so getScaledBounds returns null and
				// measure keeps its previous size.
				if (stream != null) {
					bound = new Rect();
					// Decode only the bounds, at screen density.
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Only outWidth and outHeight are filled; no pixel data is allocated.
					options.inJustDecodeBounds = true;
					// Screen, target and source density are all the display density, so the
					// reported size is not rescaled.
					options.inScreenDensity = resolver.getContext()
							.getResources().getDisplayMetrics().densityDpi;
					options.inTargetDensity = resolver.getContext()
							.getResources().getDisplayMetrics().densityDpi;
					options.inDensity = resolver.getContext().getResources()
							.getDisplayMetrics().densityDpi;
					BitmapFactory.decodeStream(stream, null, options);
					stream.close();
					bound.set(0, 0, options.outWidth, options.outHeight);
					if (boundsCache.size() > 500) {
						boundsCache.clear();
					}
					boundsCache.put(source, new Rect(bound));
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return bound;
	}

	public final Rect getScaledBounds() {
		// The first result is kept, so limits changed after this call have no effect.
		if (bounds != null) {
			return bounds;
		}

		bounds = loadBounds(source);

		if (bounds != null) {
			int boundsWidth = bounds.width();
			int boundsHeight = bounds.height();
			// Landscape images prefer the width limit and all others the height limit, falling
			// back to the other limit when the preferred one is not positive. Example: 400x200
			// with widthLimit 100 gives 100x50, and 200x400 with heightLimit 100 gives 50x100;
			// integer division truncates, so 333x100 at widthLimit 100 gives 100x30.
			if (bounds.width() > bounds.height()) {
				// 如果宽大于高，安宽度缩放
				if (widthLimit > 0) {
					boundsWidth = widthLimit;
					boundsHeight = widthLimit * bounds.height() / bounds.width();
				} else if (heightLimit > 0) {
					boundsWidth = heightLimit * bounds.width() / bounds.height();
					boundsHeight = heightLimit;
				}
			} else {
				// 否则按高度缩放
				if (heightLimit > 0) {
					boundsWidth = heightLimit * bounds.width() / bounds.height();
					boundsHeight = heightLimit;
				} else if (widthLimit > 0) {
					boundsWidth = widthLimit;
					boundsHeight = widthLimit * bounds.height() / bounds.width();
				}
			}
			bounds.set(0, 0, boundsWidth, boundsHeight);
		}

		return bounds;
	}

	@Override
	public final void release() {
		Logger2.log(logTag, "release");

		if (drawable != null) {
			// keep a soft reference so the drawable can be reused
			cachedDrawable = new SoftReference<Drawable>(drawable);

			drawable = null;
		}

		if (pendingLoad != null) {
			// Detaching the callback means an image that arrives later is not stored in this
			// style.
			pendingLoad.reset();
			pendingLoad = null;
		}
	}

	public final Drawable getDrawable() {
		return drawable;
	}
}
