package com.quavivex.lereader.core.text.test;

import com.quavivex.lereader.core.text.style.RectProvider;

/**
 * A note that carries a position and a selected state.
 */
public interface TextNote extends RectProvider, ContentItem, MediaSourceListener {
	boolean isSelected();
	long getPosition();
}
