/*
 * Gson target for a list of user reviews, read from the "leyue_list" array into BookCommentInfo
 * elements.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

/**
 * Name: BookCommentInfoList
 * Description: 用户评论返回信息列表
 */
public class BookCommentInfoList extends BaseResponse
{

	private static final long serialVersionUID = 5153324157747740497L;

	/**
	 * Package-private, unlike the other list fields here; null when the key is absent.
	 */
	@SerializedName("leyue_list")
	ArrayList<BookCommentInfo> comments;
	
	/**
	 * @return the comments
	 */
	public final ArrayList<BookCommentInfo> getComments()
	{
		return comments;
	}

}
