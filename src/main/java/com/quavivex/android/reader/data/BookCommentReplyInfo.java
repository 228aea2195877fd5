/*
 * Gson target for one reply under a review; BookCommentDetail holds a list of these.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Name: BookCommentReplyInfo
 * Description: 书评回复信息
 */
public class BookCommentReplyInfo extends BaseResponse
{
	private static final long serialVersionUID = -5276430702931454385L;

	/**
	 * The replier's account name as sent by the server.
	 */
	@SerializedName("account")
	private String account;
	
	/**
	 * Kept as a String, while BookCommentInfo stores its user id as a long.
	 */
	@SerializedName("replyUserId")
	private String replyUserId;
	
	@SerializedName("replyContent")
	private String replyContent;
	
	/**
	 * Raw string from the server; no date parsing happens here.
	 */
	@SerializedName("createTime")
	private String createTime;
	
	/**
	 * @return the account
	 */
	public final String getAccount()
	{
		return this.account;
	}
	
	/**
	 * @return the replyUserId
	 */
	public final String getReplyUserId()
	{
		return this.replyUserId;
	}
	/**
	 * @return the content
	 */
	public final String getReplyContent()
	{
		// Returns the reply text from the "replyContent" key, not a field named content.
		return this.replyContent;
	}
	/**
	 * @return the createTime
	 */
	public final String getCreateTime()
	{
		return this.createTime;
	}
	
	@Override
	public String toString()
	{
		// Prints all four fields, so null values show as "null".
		return "BookCommentReplyInfo [account=" + this.account + ", replyUserId=" + this.replyUserId
						+ ", replyContent=" + this.replyContent + ", createTime=" + this.createTime + "]";
	}
	
}
