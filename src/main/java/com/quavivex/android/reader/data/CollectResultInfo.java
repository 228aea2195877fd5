/*
 * Gson element for one favourite: the resource and collection ids, the group id and the nested
 * book record. CollectResultListInfo holds a list of these.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * 收藏返回信息
 */
public class CollectResultInfo extends BaseResponse {
	private static final long serialVersionUID = 4347845994852797294L;
	/**
	 * 资源ID
	 */
	@SerializedName("resourceId")
	private Integer resourceId;
	/**
	 * 收藏ID
	 */
	@SerializedName("collectionId")
	private Integer collectionId;
	/**
	 * 收藏廊ID
	 */
	@SerializedName("groupId")
	private Integer groupId;
	/**
	 * Nested object from "bookInfoVo"; null if absent, and returned by getBookInfo.
	 */
	@SerializedName("bookInfoVo")
	private CollectResultBookInfo bookInfoVo;

	/**
	 * @return the resourceId
	 */
	public final Integer getResourceId() {
		return resourceId;
	}

	/**
	 * @return the collectionId
	 */
	public final Integer getCollectionId() {
		return collectionId;
	}
	
	public final CollectResultBookInfo getBookInfo(){
		return bookInfoVo;
	}

	/**
	 * Labels its output CollectResultListInfo and prints the nested book through its own toString.
	 */
	@Override
	public String toString() {
		return "CollectResultListInfo [resourceId=" + resourceId + ", collectionId=" + collectionId + ", groupId="
				+ groupId + ", collectBookInfo=" + bookInfoVo + "]";
	}
}
