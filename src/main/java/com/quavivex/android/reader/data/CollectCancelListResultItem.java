/*
 * One entry of a batch cancel reply, pairing a collection id with whether cancelling it succeeded.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * 单个收藏返回信息
 */
public class CollectCancelListResultItem extends BaseResponse
{
	private static final long serialVersionUID = -4876913585528161088L;
	@SerializedName("collectionId")
	private Integer collectionId;
	/**
	 * A boxed Boolean, so it is null rather than false when the key is missing; callers unboxing
	 * it must handle that.
	 */
	@SerializedName("result")
	private Boolean result;
	
	/**
	 * @return the collectionId
	 */
	public final Integer getCollectionId()
	{
		return collectionId;
	}

	/**
	 * @return the result
	 */
	public final Boolean getResult()
	{
		return result;
	}
}
