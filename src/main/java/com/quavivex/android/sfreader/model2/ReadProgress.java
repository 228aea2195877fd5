package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

/**
 * 阅读进度
 */
public final class ReadProgress implements Serializable {
	
	/**
	 * 起点
	 */
	public int start;
	
	/**
	 * 终点
	 */
	public int end;
	
	/**
	 * 章节编号
	 */
	public String chapterId;	

}
