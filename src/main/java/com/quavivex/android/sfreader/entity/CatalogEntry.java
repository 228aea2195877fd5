/*
 * Mutable row of the settings list; selected marks the chosen mode.
 */
package com.quavivex.android.sfreader.entity;

/**
 * 阅读设置列表中的一项：图标、对应的模式索引和是否选中
 */
public final class CatalogEntry {

	/**
	 * 模式索引
	 */
	public int index;
	public int iconResId;
	public boolean selected;
}
