/*
 * Gson target for a reply giving a book's content format as a single number.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Name: BookTypeInfo
 * Description: 书籍类型信息
 */
public class BookTypeInfo extends BaseResponse
{

	/**
	 * A boxed Integer, so it is null rather than 0 when the key is missing.
	 */
	@SerializedName("contentFormat")
	private Integer contentFormat;

	public final Integer getContentFormat()
	{
		return contentFormat;
	}
    
}
