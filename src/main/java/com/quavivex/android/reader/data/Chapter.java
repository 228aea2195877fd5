/*
 * Gson fills a chapter from the reading service's JSON by the SerializedName keys, setting the
 * private fields directly; a key missing from the reply leaves a number at 0, which reads as a
 * free chapter with no price.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;

/**
 * 天翼阅读接口返回的章节，见"chapter_list"和"chapter_info"
 */
public class Chapter {

	@SerializedName("chapter_id")
	private String chapterId;

	@SerializedName("chapter_name")
	private String chapterName;

	/**
	 * 1为收费章节，0为免费章节
	 */
	@SerializedName("fee_flag")
	private int feeFlag;

	/**
	 * 章节的阅点价格
	 */
	@SerializedName("calpoint")
	private int calpoint;

	public final String getName() {
		return chapterName;
	}

	public final int getCalpoint() {
		return calpoint;
	}

	public final int getFeeFlag() {
		return feeFlag;
	}

	/**
	 * 目录项的显示文字，即章节名称（LeyueReaderView2把它作为目录项的href，并以href为章节标题）
	 */
	public final String getHref() {
		return chapterName;
	}

	/**
	 * 请求章节内容用的键，即章节ID（LeyueReaderView2把它作为目录项的title，按title取章节内容）
	 */
	public final String getTitle() {
		return chapterId;
	}
}
