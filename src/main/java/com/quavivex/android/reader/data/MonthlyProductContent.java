/*
 * One piece of content inside a monthly product, bound by Gson from snake_case keys. Only the
 * description, id, name and cover path have getters; the online date, catalog, serial flag and WAP
 * URL appear only in toString.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

/**
 * Desc: 月产品内容
 */
public class MonthlyProductContent {

	@SerializedName(value = "description")
	private String description;

	@SerializedName(value = "content_id")
	private String contentId;

	@SerializedName(value = "content_name")
	private String contentName;

	@SerializedName(value = "online_date")
	private String onlineDate;

	@SerializedName(value = "catalog_id")
	private String catalogId;

	@SerializedName(value = "catalog_name")
	private String catalogName;

	/**
	 * The serial flag stays the raw JSON string.
	 */
	@SerializedName(value = "is_serial")
	private String isSerial;

	@SerializedName(value = "cover_path")
	private String coverPath;

	@SerializedName(value = "wap_url")
	private String wapUrl;

	public final String getDescription() {
		return description;
	}

	public final String getContentId() {
		return contentId;
	}

	public final String getContentName() {
		return contentName;
	}

	public final String getCoverPath() {
		return coverPath;
	}

	/** 简介 */
	public final String getIntroduction() {
		// Reads the same field as getDescription.
		return description;
	}

	/** 封面地址 */
	public final String getCoverUrl() {
		// Reads the same field as getCoverPath, so both return the cover_path value.
		return coverPath;
	}

	@Override
	public String toString() {
		return "MonthlyProductContent [description=" + description
				+ ", contentId=" + contentId + ", contentName=" + contentName
				+ ", onlineDate=" + onlineDate + ", catalogId=" + catalogId
				+ ", catalogName=" + catalogName + ", isSerial=" + isSerial
				+ ", coverPath=" + coverPath + ", wapUrl=" + wapUrl + "]";
	}


}
