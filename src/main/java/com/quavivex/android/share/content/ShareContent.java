package com.quavivex.android.share.content;

import android.graphics.Bitmap;

/**
 * 分享的内容：标题、正文、链接，以及图片（位图或图片地址）和缩略图。各平台只取自己用得到的部分
 */
public class ShareContent {

	private String title;
	private String content;
	private String linkUrl;
	private String imageUrl;
	private Bitmap image;
	private Bitmap thumbnail;

	public ShareContent() {
	}

	/**
	 * 正文和点开分享后打开的链接
	 */
	public ShareContent(String content, String linkUrl) {
		this.content = content;
		this.linkUrl = linkUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	/**
	 * 没有单独设置缩略图时为null，由各平台从图片缩出
	 */
	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
}
