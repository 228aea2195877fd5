/*
 * Minimal contract for a listable item: a title and a timestamp.
 */
package com.quavivex.lereader.core.text.test;

public interface ContentItem {
	String getTitle();

	long getTimestamp();
}
