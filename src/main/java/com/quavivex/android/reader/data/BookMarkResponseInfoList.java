/*
 * Gson target for a bookmark sync reply, whose "leyue_list" array becomes BookMarkResponse
 * elements that toBookMarks can turn into local BookMark objects.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

public class BookMarkResponseInfoList extends BaseResponse
{
	private static final long serialVersionUID = 7030755409687947091L;

	@SerializedName("leyue_list")
	ArrayList<BookMarkResponse> responses;

	public final ArrayList<BookMarkResponse> getResponses()
	{
		return responses;
	}
	
	/**
	 * Keeps reply order; returns null when the list is absent and an empty list when it is empty.
	 */
	public final ArrayList<BookMark> toBookMarks()
	{
		if(responses != null)
		{
			ArrayList<BookMark> bookMarks = new ArrayList<BookMark>();
			for (BookMarkResponse response : responses)
			{
				bookMarks.add(response.toBookMark());
			}
			return bookMarks;
		}
		return null;
	}

}
