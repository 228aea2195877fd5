/*
 * Defines what a reader view exposes to the screen hosting it. This covers touch and key input,
 * page turns in both horizontal and vertical modes, opening a book and jumping to a bookmark or
 * chapter, querying position, chapters and book info, showing the menu, and release.
 * LeyueReaderView2 supplies the book-specific parts through its base view.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderSettings;
import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderTouchHandler;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.TocItem;

import java.util.ArrayList;

/**
 * 阅读器view的封装
 *
 */
public interface ReaderHost {
	View getReaderView();

	/** 处理触屏事件 */
	boolean handleTouch(MotionEvent event);
	
	/** 处理触屏事件 */
	public boolean handleTouchWithHandler(MotionEvent event, ReaderTouchHandler handler);

	/** 处理按键 */
	boolean handleKeyEvent(KeyEvent keyEvent);

	void nextPage();

	void previousPage();

	/**
	 * Unlike nextPage and previousPage, the vertical variants return a boolean to the caller.
	 */
	boolean nextPageVertical();

	boolean previousPageVertical();

	/**
	 * 开始书本预加载
	 * 
	 * @return 阅读器的状态
	 */
	int openBook(int startChapterIndex, int startOffsetInChapter, String cebBookId);

	/** 转到到指定书签 */
	void gotoBookmark(BookMark book);
	
	/** 转到指定章节 */
	void gotoChapter(TocItem item);

	ReaderSettings getReaderSettings();

	void clearSelection();

	void addBookmark(int y, String note);

	boolean onLongTouch(MotionEvent e);

	void setPageIndex(int pageIndex);

	boolean onDoubleTouch(MotionEvent e);

	int getCurrentChapterIndex();

	TocItem getCurrentChapter();

	int getScreenWidth();

	int getScreenHeight();

	BookMark getCurrentBookmark();

	BookMark getLastBookmark();
	
	void showMenu();

	void hideMenu();

	int getPageIndex();

	ArrayList<TocItem> getChapterList();

	BookInfo getBookInfo();

	void refreshPage();

	/**
	 * In LeyueReaderView2 this also stops the executor used for image loading.
	 */
	void release();
}
