/*
 * Plain mutable holder for one feedback row on screen: text, time, summary, reply count, score, a
 * type code and an image URL. It has no Gson annotations, so callers fill it through its setters.
 */
package com.quavivex.android.reader.data;

/**
 * 用于反馈adapter的Info
 */
public class FeedbackAdapterInfo {
	// 内容
	private String text;
	// 日期
	private String time;
	private String summary;
	// 回复次数
	private Integer count;
	// 分数
	private Integer score;

	public final Integer getScore() {
		return score;
	}

	public final void setScore(Integer score) {
		this.score = score;
	}

	/**
	 * type is a primitive int, so an unset row has type 0, while count and score are boxed and
	 * stay null until set.
	 */
	private int type;
	private String imageUrl;

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final Integer getCount() {
		return count;
	}

	public final void setCount(Integer count) {
		this.count = count;
	}
}
