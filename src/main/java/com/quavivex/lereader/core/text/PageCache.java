package com.quavivex.lereader.core.text;

import android.graphics.Canvas;

import com.quavivex.lereader.core.text.layout.PageLayout;

/**
 * A recording of one page. It is keyed by two numbers and the element it holds: a picture keys
 * itself by its size, the pager's caches by page and item index. The page is drawn once into the
 * canvas from beginCanvas and replayed with drawTo.
 * <p>
 * Callers use two sets of names for the same steps: put is update, contains is matchesSize,
 * remove is matchesElement, getPicture and beginRecording are beginCanvas, and draw is drawTo.
 */
public interface PageCache {

	/**
	 * Sets the key and the element held.
	 */
	void update(int first, int second, PageLayout element);

	void clear();

	/**
	 * True when the cache has the given key.
	 */
	boolean matchesSize(int first, int second);

	/**
	 * True when the cache holds the given element.
	 */
	boolean matchesElement(PageLayout element);

	/**
	 * Starts a recording of the given size and returns the canvas to draw the page into.
	 */
	Canvas beginCanvas(int width, int height);

	/**
	 * Replays the recording.
	 */
	void drawTo(Canvas canvas);

	default void put(int first, int second, PageLayout element) {
		update(first, second, element);
	}

	default boolean contains(int first, int second) {
		return matchesSize(first, second);
	}

	default boolean remove(PageLayout element) {
		return matchesElement(element);
	}

	default Canvas getPicture(int width, int height) {
		return beginCanvas(width, height);
	}

	default Canvas beginRecording(int width, int height) {
		return beginCanvas(width, height);
	}

	default void draw(Canvas canvas) {
		drawTo(canvas);
	}
}
