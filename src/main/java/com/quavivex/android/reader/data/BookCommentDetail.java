/*
 * Gson target for one review's detail page, pairing the review itself with the list of replies to
 * it, each mapped from its own JSON key.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

/**
 * Name: BookCommentDetail
 * Description: 书评详情
 */
public class BookCommentDetail extends BaseResponse
{

	private static final long serialVersionUID = 686933068633776865L;

	/**
	 * Read from the "bookComment" object; null if that key is missing.
	 */
	@SerializedName("bookComment")
	private BookCommentInfo comment;

	/**
	 * Read from the "commentReplys" array; null if absent, empty if the array is empty.
	 */
	@SerializedName("commentReplys")
	private ArrayList<BookCommentReplyInfo> replies;

	/**
	 * @return the comment
	 */
	public final BookCommentInfo getComment()
	{
		return comment;
	}

	/**
	 * @return the replies
	 */
	public final ArrayList<BookCommentReplyInfo> getReplies()
	{
		return replies;
	}

}
