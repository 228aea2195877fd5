package com.quavivex.android.sfreader.model2;

import java.util.ArrayList;

/**
 * 标签类型群组
 */
public final class CategoryInfo {

	/**
	 * 编号
	 */
	public String id;
	
	/**
	 * 名称
	 */
	public String name;
	
	/**
	 * 标签列表
	 */
	public ArrayList<String> items;
}
