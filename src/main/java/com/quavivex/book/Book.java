package com.quavivex.book;

import com.quavivex.book.ceb.record.BookDetail;

import java.io.File;

/**
 * 电子书类，这是所有电子书的基类。
 */
public abstract class Book {
	public boolean ready = true;
	private boolean closed = false;
	//关于开发的一些说明：
	// 当你要实现一种新的电子书读取法的方法或是数据时，
	// 请继承这个抽象类来完成功能
	/**
	 * 书名
	 */
	protected String name;
	/**
	 * 书籍路径
	 */
	protected String path;
	
	/**
	 * 电子书的信息类
	 */
	protected BookDetail detail;
	
	/**
	 * 电子书大小
	 */
	protected long fileSize;

	
	/**
	 * @return name 电子书的文件名
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param name 电子书资源名
	 */
	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 设置书籍路径
	 * @param path 路径
	 */
	public final void setPath(String path) {
		// Also caches the file size when the path is set; File.length() gives 0 for a missing
		// file.
		this.path = path;
		File file=new File(path);
		fileSize = file.length();
	}


	/**
	 * 获取电子书的信息
	 * @return 电子书的信息类
	 */
	public final BookDetail getDetail(){
		return detail;
	}
	/**
	 * 加载电子书
	 */
	public abstract void reset();
	
	/**
	 * 获取书籍信息类
	 * @return 电子书的信息类
	 */
	public abstract BookInfo getInfo();
	
	/**
	 * 释放电子书资源
	 */
	public abstract void release();

}
