package com.quavivex.android.sfreader.model2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 章节目录
 */
public final class BookChapters implements Serializable {

	/**
	 * 书籍编号
	 */
	public String bookId;
	
	/**
	 * 封面
	 */
	public String coverUrl;
	
	/**
	 * 章节总数
	 */
	public int count;
	
	/**
	 * 章节列表
	 */
	public ArrayList<ChapterItem> chapters;
}
