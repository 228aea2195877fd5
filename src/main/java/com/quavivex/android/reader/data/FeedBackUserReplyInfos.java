/*
 * Holds one reply in a feedback thread, bound by Gson and nested in FeedBackInfo's userReplyList.
 * Only the content, content type, user type and creation time have getters.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 用户回复内容
 */
public class FeedBackUserReplyInfos extends BaseResponse {
	private static final long serialVersionUID = 8903538521757732617L;

	@SerializedName(value = "id")
	private Integer id;

	@SerializedName(value = "feedbackId")
	private Integer feedbackId;

	@SerializedName(value = "content")
	private String content;

	@SerializedName(value = "contentType")
	private String contentType;

	@SerializedName(value = "userType")
	private String userType;

	/**
	 * Boxed, so a missing userId stays null.
	 */
	@SerializedName(value = "userId")
	private Integer userId;

	@SerializedName(value = "imei")
	private String imei;

	@SerializedName(value = "createTime")
	private String createTime;

	private String isRead;

	public final String getContent() {
		return content;
	}

	public final String getContentType() {
		return contentType;
	}

	public final String getUserType() {
		return userType;
	}

	public final String getCreateTime() {
		return createTime;
	}

	@Override
	public String toString() {
		// Also prints the fields that have no getters: id, feedbackId, userId, imei and isRead.
		return "FeedBackUserReplyInfos [id=" + id + ", feedbackId="
				+ feedbackId + ", content=" + content + ", contentType="
				+ contentType + ", userType=" + userType + ", userId="
				+ userId + ", imei=" + imei + ", createTime=" + createTime
				+ ", isRead=" + isRead + "]";
	}

}
