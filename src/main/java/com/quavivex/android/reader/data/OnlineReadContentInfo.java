/*
 * Carries the text of an online read, taken from the key bookContents.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc:在线阅读内容
 */
public class OnlineReadContentInfo extends BaseResponse {
	private static final long serialVersionUID = 4549499764455704329L;

	/**
	 * 书籍内容
	 */
	@SerializedName(value = "bookContents")
	private String bookContents;

	public final String getBookContents() {
		return bookContents;
	}

	/**
	 * Alias of getBookContents: both read the field that setBookContents writes.
	 */
	public final String getContent() {
		return bookContents;
	}

	public final void setBookContents(String bookContents) {
		this.bookContents = bookContents;
	}


}
