package com.quavivex.lereader.core.text.test;

/**
 * One reading style in the style picker: its preview image and whether it is the chosen one.
 */
public final class ReaderStyleItem {

	final int resId;
	boolean selected;

	public ReaderStyleItem(int resId, boolean selected) {
		this.resId = resId;
		this.selected = selected;
	}
}
