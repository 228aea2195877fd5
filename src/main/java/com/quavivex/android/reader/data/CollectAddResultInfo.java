/*
 * Gson target for the reply to adding a favourite, carrying a description, the new collection id
 * and its group id.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * 收藏返回信息
 */
public class CollectAddResultInfo extends BaseResponse {
	private static final long serialVersionUID = -8856926243437824732L;

	@SerializedName("desc")
	private String desc;
	/**
	 * 要收藏的资源的收藏ID
	 */
	@SerializedName("collectionId")
	private Integer collectionId;
	/**
	 * Read from JSON but has no getter; it appears only in toString.
	 */
	@SerializedName("collectionGroupId")
	private Integer collectionGroupId;

	/**
	 * @return the collectionId
	 */
	public final Integer getCollectionId() {
		return collectionId;
	}


	/**
	 * Prints the code through getSurfingCode from BaseResponse, next to this class's own fields.
	 */
	@Override
	public String toString() {
		return "CollectAddResultInfo [code=" + getSurfingCode() + ", desc=" + desc + ", collectionId=" + collectionId
				+ ", collectionGroupId=" + collectionGroupId + "]";
	}
}
