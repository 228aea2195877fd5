package com.quavivex.android.sfreader.ui.basereader_leyue;

/**
 * An entry of the menu grid of the reader overlay.
 */
public final class MenuItem extends MenuItem2 {

	public MenuItem(int type, int iconResId, String text) {
		super(type, iconResId, text);
	}
}
