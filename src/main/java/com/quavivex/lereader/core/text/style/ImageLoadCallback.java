/*
 * Receives the result of an asynchronous image load for one ImageDrawableStyle and hands it back.
 * It keeps the text and range so that area of the text can be re-laid-out, and it is single-use:
 * once reset clears the owner, later calls do nothing.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.drawable.Drawable;

import com.quavivex.lereader.core.text.html.DrawableCallback;

final class ImageLoadCallback implements DrawableCallback {

	Drawable placeholder;

	private ImageDrawableStyle owner;
	private CharSequence text;
	private int end;
	private int start;

	ImageLoadCallback(ImageDrawableStyle owner, CharSequence text,
			int start, int end) {
		this.owner = owner;
		this.text = text;
		this.start = start;
		this.end = end;
	}

	@Override
	public final void setDrawable(Drawable loaded) {
		if (owner != null) {
			if (loaded != null) {
				owner.drawable = loaded;
			} else {
				// A null result keeps the placeholder as the image, so later draws find a drawable
				// and start no new load.
				owner.drawable = placeholder;
			}
			if (text instanceof SpanHolder) {
				// Request layout dance if we have holder
				((SpanHolder) text).invalidateRange(owner, start, end, start,
						end);
			}
			owner.pendingLoad = null;
			reset();
		}
	}

	final void reset() {
		owner = null;
		text = null;
		start = 0;
		end = 0;
		placeholder = null;
	}

	@Override
	public final boolean isLoaded() {
		// True once an image has been delivered or release has reset the callback, since both
		// clear owner.
		return owner == null;
	}
}
