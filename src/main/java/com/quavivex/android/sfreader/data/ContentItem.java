/*
 * Plain serializable holder whose public fields start out null.
 */
package com.quavivex.android.sfreader.data;

import java.io.Serializable;

/**
 * 一本书的基本信息：书籍id、书名、作者和封面地址
 */
public class ContentItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String bookId;
	public String title;
	public String author;
	public String cover;
}
