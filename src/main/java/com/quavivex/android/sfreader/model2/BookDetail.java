/*
 * Holds book metadata and turns descriptions carrying literal backslash-n sequences into trimmed
 * multi-line text.
 */
package com.quavivex.android.sfreader.model2;

import android.text.TextUtils;

/**
 * 书籍明细信息
 */
public final class BookDetail {

	/**
	 * 书名
	 */
	public String name;
	
	/**
	 * 作者
	 */
	public String author;
	
	/**
	 * 介绍
	 */
	public String description = "暂无";
	
	/**
	 * 是否免费
	 */
	public boolean free;
	
	/**
	 * 章节数量
	 */
	public int count;
	
	/**
	 * 是否完结
	 */
	public boolean finished;
	
	/**
	 * 获取规范化的简介
	 */
	public final String getFormattedDescription() {
		if (TextUtils.isEmpty(description)) {
			return description;
		}
		StringBuilder sb = new StringBuilder();
		// The pattern matches the two characters backslash and n, not a newline, so " one\n two "
		// with a literal backslash becomes "one", a newline, "two"; split drops trailing empty
		// pieces.
		String[] lines = description.split("\\\\n");
		int count = lines.length;
		for (int i=0; i < count; i++) {
			String line = lines[i];
			sb.append(line.trim());
			if (i != count - 1) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}
}
