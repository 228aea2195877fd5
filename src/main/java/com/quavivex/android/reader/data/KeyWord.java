/*
 * One search keyword bound by Gson, with its count, type codes, sequence and timestamps. As a
 * LabelProvider it exposes searchContent as its label.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.widget.LabelProvider;

/**
 * Desc: 关键字
 */
public class KeyWord implements LabelProvider {

	@SerializedName(value = "id")
	private int id;

	@SerializedName(value = "searchContent")
	private String searchContent;

	@SerializedName(value = "searchCount")
	private int searchCount;

	@SerializedName(value = "searchType")
	private int searchType;

	@SerializedName(value = "sourceType")
	private int sourceType;

	@SerializedName(value = "sequence")
	private int sequence;

	@SerializedName(value = "createTime")
	private String createTime;

	@SerializedName(value = "updateTime")
	private String updateTime;

	@Override
	public String toString() {
		return "KeyWord [id=" + id + ", searchContent=" + searchContent
				+ ", searchCount=" + searchCount + ", searchType=" + searchType
				+ ", sourceType=" + sourceType + ", sequence=" + sequence
				+ ", createTime=" + createTime + ", updateTime=" + updateTime
				+ "]";
	}

	/**
	 * The label is the raw searchContent, which is null when that key is missing. Every other
	 * field appears only in toString, since the class has no other getters.
	 */
	@Override
	public final String getLabel() {
		return searchContent;
	}
}
