/*
 * Mutable dialog model: name, author and cover have setters, while the custom-name flag can only
 * be switched on.
 */
package com.quavivex.android.sfreader.entity;

/**
 * 购买对话框显示的商品信息：名称、作者和封面；名称默认是书名，useCustomName表示名称另有指定
 */
public final class PurchaseInfo {

	private String name;
	private String author;
	private String cover;
	private boolean customName;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final boolean isCustomName() {
		return customName;
	}

	/**
	 * Once set, the flag never returns to false on this instance.
	 */
	public final void useCustomName() {
		this.customName = true;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getCover() {
		return cover;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}
}
