/*
 * Serializable record of a named item with a path, a byte type, an extra string and a selection
 * flag that starts false.
 */
package com.quavivex.android.sfreader.entity;

import java.io.Serializable;

public final class ItemInfo implements Serializable {
	private static final long serialVersionUID = 8374379247235398129L;
	public String name, path;
	public byte type;
	public String extra;
	public boolean selected = false;
}
