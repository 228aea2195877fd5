package com.quavivex.lereader.core.text.test;

/**
 * One entry of the reading menu: its icon and its label.
 */
public final class MenuEntry {

	final int iconRes;
	final String title;

	public MenuEntry(int iconRes, String title) {
		this.iconRes = iconRes;
		this.title = title;
	}
}
