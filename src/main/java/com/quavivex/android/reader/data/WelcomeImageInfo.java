/*
 * Welcome image record that Gson fills from server JSON and that client code can also build or
 * adjust through the setters.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

/**
 * 欢迎页图片。时间在服务器数据中为"yyyy-MM-dd HH:mm:ss"，缓存中为毫秒数；
 * 状态"2"表示不显示，"3"表示删除。imagePath下载前为图片地址，缓存后为缓存文件名
 */
public class WelcomeImageInfo {

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("startTime")
	private String startTime;

	@SerializedName("endTime")
	private String endTime;

	/**
	 * Status, start time and end time are kept as raw strings; this class does no parsing or
	 * comparison of them.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("imageUrl")
	private String imageUrl;

	/**
	 * 图片内容的标识，变化时需要重新下载
	 */
	@SerializedName("imageKey")
	private String imageKey;

	/**
	 * Marked transient, so Gson neither writes nor reads it: the local path is lost whenever the
	 * object is serialized and must be set again after loading.
	 */
	private transient String imagePath;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	/**
	 * imageUrl has a getter but no setter, so only deserialization fills it.
	 */
	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getImageKey() {
		return imageKey;
	}

	public final void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}

	public final String getImagePath() {
		return imagePath;
	}

	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
