/*
 * Carries one bookmark between the local BookMark model and the server. The constructor turns a
 * BookMark into a request body, and toBookMark turns a reply element back into a BookMark.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

public class BookMarkResponse extends BaseResponse
{
	@SerializedName("position")
	private int position;
	@SerializedName("chapterId")
	private int chapterId;
	@SerializedName("bookId")
	private String bookId;
	@SerializedName("tagName")
	private String tagName;
	@SerializedName("userTagId")
	private String userTagId;
	@SerializedName("action")
	private String action;
	@SerializedName("userBookTagId")
	private String userBookTagId;
	@SerializedName("clientTagId")
	private int clientTagId;
	@SerializedName("userId")
	private String userId;

	/**
	 * id becomes clientTagId and is carried back unchanged by toBookMark.
	 */
	public BookMarkResponse(BookMark bookMark, int id, String userId)
	{
		super();
		this.position = bookMark.getPosition();
		this.chapterId = bookMark.getChapterID();
		this.bookId = bookMark.getContentID();
		this.tagName = bookMark.getBookmarkName();
		this.userTagId = bookMark.getBookmarkID();
		// Only a softDelete of exactly 1 gives "delete"; 0 or any other value gives "add".
		this.action = bookMark.getSoftDelete()==1?"delete":"add";
		this.clientTagId = id;
		this.userId = userId;
	}
	
	/**
	 * Always marks the result as live (status 1, softDelete 0), whatever the action, and copies
	 * neither action nor userBookTagId.
	 */
	public final BookMark toBookMark()
	{
		BookMark bookMark = new BookMark();
		bookMark.setPosition(position);
		bookMark.setChapterID(chapterId);
		bookMark.setContentID(bookId);
		bookMark.setStatus(1);
		bookMark.setSoftDelete(0);
		bookMark.setBookmarkName(tagName);
		bookMark.setBookmarkID(userTagId);
		bookMark.setId(clientTagId);
		bookMark.setUserID(userId);
		return bookMark;
	}

	/**
	 * Set only by Gson from a reply; the constructor leaves it null.
	 */
	public final String getUserBookTagId()
	{
		return userBookTagId;
	}
	public final String getUserTagId()
	{
		return userTagId;
	}
	public final String getAction()
	{
		return action;
	}
	public final int getClientTagId()
	{
		return clientTagId;
	}
}
