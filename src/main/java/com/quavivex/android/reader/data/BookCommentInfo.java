/*
 * Gson target for a single user review, used alone inside BookCommentDetail and as each element of
 * BookCommentInfoList. Its getters expose the text, author, time, star rating and the reply and
 * support counters. The title, book, source and manual support values are read from JSON but
 * surface only through toString.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * @描述 用户评论返回信息bean
 */
public class BookCommentInfo extends BaseResponse
{
	private static final long serialVersionUID = -5485424119517548088L;
	@SerializedName("id")
	private int id;
	@SerializedName("bookId")
	private long bookId;
	@SerializedName("title")
	private String title;
	@SerializedName("content")
	private String content;
	@SerializedName("userId")
	private long userId;
	@SerializedName("username")
	private String username;
	@SerializedName("createTime")
	private String createTime;
	@SerializedName("commentSource")
	private int commentSource;
	@SerializedName("starsNum")
	private int starsNum;
	@SerializedName("commentReplyNum")
	private int commentReplyNum;
	@SerializedName("supportNum")
	private int supportNum;
	@SerializedName("manualSupportNum")
	private int manualSupportNum;
	/**
	 * @return the id
	 */
	public final int getId()
	{
		return id;
	}
	/**
	 * @return the content
	 */
	public final String getContent()
	{
		return content;
	}
	/**
	 * @return the userId
	 */
	public final long getUserId()
	{
		return userId;
	}
	/**
	 * @return the username
	 */
	public final String getUsername()
	{
		return username;
	}
	/**
	 * @return the createTime
	 */
	public final String getCreateTime()
	{
		return createTime;
	}
	/**
	 * @return the starsNum
	 */
	public final int getStarsNum()
	{
		return starsNum;
	}
	/**
	 * @return the commentReplyNum
	 */
	public final int getCommentReplyNum()
	{
		return commentReplyNum;
	}
	/**
	 * @return the supportNum
	 */
	public final int getSupportNum()
	{
		return supportNum;
	}
	@Override
	public String toString()
	{
		return "BookCommentInfo [id=" + id + ", bookId=" + bookId + ", title=" + title + ", content=" + content + ", userId="
						+ userId + ", username=" + username + ", createTime=" + createTime + ", commentSource=" + commentSource
						+ ", starsNum=" + starsNum + ", commentReplyNum=" + commentReplyNum + ", supportNum=" + supportNum
						+ ", manualSupportNum=" + manualSupportNum + "]";
	}
	
}
