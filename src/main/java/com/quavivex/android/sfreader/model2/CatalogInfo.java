package com.quavivex.android.sfreader.model2;

import java.util.ArrayList;

/**
 * 书籍目录
 */
public final class CatalogInfo {

	/**
	 * 标题
	 */
	public String title = "";
	
	/**
	 * 章节目录
	 */
	public ArrayList<BookChapters> catalogs;
	
}
