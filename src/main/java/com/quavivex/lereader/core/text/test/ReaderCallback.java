/*
 * Contract the reading view uses to reach its host. Through it the view reports page turns and
 * chapter layout completion, and looks up chapter names, content and purchase need by chapter
 * index. It also obtains the style, resource and tag providers used during layout, and tells the
 * host when there is no next or previous chapter.
 */
package com.quavivex.lereader.core.text.test;

import com.quavivex.lereader.core.text.html.ResourceLoader;
import com.quavivex.lereader.core.text.html.StyleSheetSource;
import com.quavivex.lereader.core.text.html.TagListener;

public interface ReaderCallback {

	/**
	 * 阅读界面转页回调
	 */
	void onPageChange(int currIndex, int total);

	/**
	 * 根据章节索引找到章节名
	 */
	String getChapterName(int chapterIndex);

	/**
	 * 根据章节索引找到章节文件流
	 */
	String getChapterInputStream(int chapterIndex);

	/***
	 * 检查该章节是否需要购买
	 */
	boolean checkNeedBuy(int chapterIndex);

	/**
	 * 当前阅读书的资源名称
	 */
	String getBookName();

	/**
	 * 排版布局样式提供者
	 */
	StyleSheetSource getCssProvider();

	/**
	 * 排版图片提供者
	 */
	ResourceLoader getDataProvider();

	/**
	 * 排版标签HANDER
	 */
	TagListener getTagHandler();

	/**
	 * 当已经没有下一章时调用该方法
	 */
	void onNotNextContent();

	/**
	 * 当没有上一章时调用该方法
	 */
	void onNotPreContent();

	/**
	 * 当某一阅读章节读取完成调用该方法.允许返回上一章或进入下一章时调用
	 */
	void onLayoutChapterFinish(int chapterIndex, int chapterCount);

}
