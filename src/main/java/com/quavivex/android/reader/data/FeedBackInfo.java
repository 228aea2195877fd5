/*
 * Holds one feedback entry bound by Gson: its id, text, timestamps, score, close flag, content
 * type and the replies posted to it as FeedBackUserReplyInfos. Every field is read-only from
 * outside, so only JSON binding fills them.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

/**
 * Desc: 意见反馈
 */
public class FeedBackInfo extends BaseResponse {
	private static final long serialVersionUID = -4117063980223793899L;

	/**
	 * Boxed Integer, so a missing id stays null instead of 0; score behaves the same way.
	 */
	@SerializedName(value = "id")
	private Integer id;

	@SerializedName(value = "content")
	private String content;

	@SerializedName(value = "createTime")
	private String createTime;

	@SerializedName(value = "updateTime")
	private String updateTime;

	@SerializedName(value = "score")
	private Integer score;

	/**
	 * The close flag stays the raw JSON string.
	 */
	@SerializedName(value = "isClose")
	private String isClose;

	@SerializedName(value = "contentType")
	private String contentType;

	/**
	 * Replies keep the order of the JSON array; the list is null when the key is absent and empty
	 * when the array is empty.
	 */
	@SerializedName(value = "userReplyList")
	private ArrayList<FeedBackUserReplyInfos> userReplyList;

	public final Integer getId() {
		return id;
	}

	public final String getContent() {
		return content;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final String getUpdateTime() {
		return updateTime;
	}

	public final Integer getScore() {
		return score;
	}

	public final String getIsClose() {
		return isClose;
	}

	public final String getContentType() {
		return contentType;
	}

	public final ArrayList<FeedBackUserReplyInfos> getUserReplyList() {
		return userReplyList;
	}

	@Override
	public String toString() {
		// Prints the reply list under the label feedBackUserReplyInfos, not userReplyList.
		return "FeedBackInfo [id=" + id + ", content=" + content
				+ ", createTime=" + createTime + ", updateTime=" + updateTime
				+ ", score=" + score + ", isClose=" + isClose
				+ ", contentType=" + contentType + ", feedBackUserReplyInfos="
				+ userReplyList + "]";
	}

}
