/*
 * Bundles category groups, link entries and a flat list of names, all as public lists.
 */
package com.quavivex.android.sfreader.model2;

import java.util.ArrayList;

public final class ContentBundle {

	/**
	 * 内容节点类型群组
	 */
	public ArrayList<CategoryInfo> groups;
	
	/**
	 * 链接群组
	 */
	public ArrayList<LinkInfo> links;
	
	/**
	 * 标签列表
	 */
	public ArrayList<String> names;
}
