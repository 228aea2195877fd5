package com.quavivex.lereader.core.text;

import android.graphics.Canvas;

import com.quavivex.lereader.core.text.layout.PageLayout;

/**
 * The pager's cache for one position: keyed by page index and item index, it keeps the recording
 * of that item in a {@link PagePicture}, reused while the page size stays the same.
 */
final class SimpleCache implements PageCache {

	private int page = -1;
	private int offset = -1;
	private PageLayout element;
	private PagePicture picture;
	private boolean recording;

	/**
	 * Moves the cache to another position. Key (-1, -1) with a null element matches no position, so
	 * the next lookup misses.
	 */
	@Override
	public final void update(int page, int offset, PageLayout element) {
		this.page = page;
		this.offset = offset;
		this.element = element;
	}

	@Override
	public final boolean matchesSize(int page, int offset) {
		return this.page == page && this.offset == offset;
	}

	/**
	 * True when the held element is the given one; the caller then moves the cache to an empty
	 * key.
	 */
	@Override
	public final boolean matchesElement(PageLayout item) {
		return element != null && element.equals(item);
	}

	/**
	 * Starts a new recording of the given size and returns its canvas.
	 */
	@Override
	public final Canvas beginCanvas(int width, int height) {
		endRecording();
		if (picture == null || !picture.matchesSize(width, height)) {
			picture = new PagePicture(width, height);
		}
		picture.update(width, height, element);
		recording = true;
		return picture.beginCanvas(width, height);
	}

	/**
	 * Replays the last recording; nothing is drawn before the first one.
	 */
	@Override
	public final void drawTo(Canvas canvas) {
		endRecording();
		if (picture != null) {
			picture.drawTo(canvas);
		}
	}

	@Override
	public final void clear() {
		endRecording();
		if (picture != null) {
			picture.clear();
		}
		picture = null;
		element = null;
		page = -1;
		offset = -1;
	}

	private void endRecording() {
		if (recording) {
			picture.endRecording();
			recording = false;
		}
	}
}
