/*
 * Serializable tag holding a tag value and a display name, with an explicit serialVersionUID.
 */
package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

/**
 * 推荐标签
 */
public final class TagInfo implements Serializable {

	private static final long serialVersionUID = 7180898342282848941L;
	
	public String tag;	

	/**
	 * 标签名称
	 */
	public String name;

}
