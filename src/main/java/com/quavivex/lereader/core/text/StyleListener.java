package com.quavivex.lereader.core.text;

import com.quavivex.lereader.core.text.layout.LayoutSpan;

/**
 * Listener for layout spans.
 */
public interface StyleListener {
	
	/**
	 * Called with the layout span that changed.
	 */
	void onSpanChanged(LayoutSpan layoutSpan);
	
}
