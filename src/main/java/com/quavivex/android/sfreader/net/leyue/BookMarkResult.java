/*
 * Gson fills bookmarkId from the JSON key of the same name, and the field stays null when the
 * reply lacks that key.
 */
package com.quavivex.android.sfreader.net.leyue;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * 添加书签的结果："bookmarkId"为服务器上书签的id
 */
public class BookMarkResult extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@SerializedName("bookmarkId")
	private String bookmarkId;

	public final String getBookmarkId() {
		return bookmarkId;
	}
}
