/*
 * Gson target for a favourite lookup, whose only value is the collection id.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * 收藏返回信息
 */
public class CollectQueryResultInfo extends BaseResponse {
	private static final long serialVersionUID = 690603905581485754L;
	/**
	 * Boxed, so a missing key gives null, not 0.
	 */
	@SerializedName("collectionId")
	private Integer collectionId;
	
	public final Integer getCollectionId(){
		return collectionId;
	}
	
	@Override
	public String toString() {
		return "CollectQueryResultInfo [collectionId=" + collectionId + "]";
	}
}
