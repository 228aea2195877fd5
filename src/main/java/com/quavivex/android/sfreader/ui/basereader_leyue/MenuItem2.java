package com.quavivex.android.sfreader.ui.basereader_leyue;

/**
 * An entry of the reader menu: what it does (type), its icon and its label. The adapter changes
 * icon and label of switch entries as their state changes.
 */
public class MenuItem2 {

	/** Opens the catalog. */
	public static final int TYPE_CATALOG = 0;
	/** Adds or removes the bookmark of the page. */
	public static final int TYPE_BOOKMARK = 1;
	/** Switches between portrait and landscape. */
	public static final int TYPE_ORIENTATION = 2;
	/** Opens the text settings. */
	public static final int TYPE_SETTINGS = 3;
	/** Switches the night mode. */
	public static final int TYPE_NIGHT = 4;
	/** Shares the book. */
	public static final int TYPE_SHARE = 5;
	/** Opens the input of the search in the book. */
	public static final int TYPE_COMMENT = 6;
	/** Switches between fitting the width and fitting the screen. */
	public static final int TYPE_FIT = 7;
	/** Opens the reading settings: rest reminder, screen time and volume keys. */
	public static final int TYPE_MORE = 8;

	public int type;
	public int iconResId;
	public String text;

	public MenuItem2(int type, int iconResId, String text) {
		this.type = type;
		this.iconResId = iconResId;
		this.text = text;
	}
}
