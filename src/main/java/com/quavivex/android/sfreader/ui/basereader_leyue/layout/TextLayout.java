package com.quavivex.android.sfreader.ui.basereader_leyue.layout;

/**
 * The layout a reading position was taken in. Pages and lines of a position only hold for the
 * font size step they were counted with, which this keeps.
 */
public final class TextLayout {

	/** Font size step of the layout. */
	public final int fontSize;

	public TextLayout(int fontSize) {
		this.fontSize = fontSize;
	}
}
