/*
 * Serializable chapter entry whose toString shows only its name, giving an empty string when the
 * name is null or empty.
 */
package com.quavivex.android.sfreader.model2;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 章节信息
 */
public final class ChapterItem implements Serializable {

	private static final long serialVersionUID = 12913022025126504L;
	
	/**
	 * 章节编号
	 */
	public String id;
	
	/**
	 * 章节名称
	 */
	public String name;
	
	/**
	 * 索引号
	 */
	public int index;
	
	@Override
	public final String toString() {
		return TextUtils.isEmpty(name) ? "" : name;
	}
	
}
