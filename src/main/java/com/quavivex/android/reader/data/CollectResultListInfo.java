/*
 * Gson target for a favourites list reply, mapping "leyue_list" to CollectResultInfo elements.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

/**
 * 收藏列表数据
 */
public class CollectResultListInfo extends BaseResponse {
	/**
	 * This number equals the serialVersionUID of CollectResultInfo.
	 */
	private static final long serialVersionUID = 4347845994852797294L;
	/**
	 * Null when the key is missing; empty when the array is empty.
	 */
	@SerializedName("leyue_list")
	private ArrayList<CollectResultInfo> results;

	/**
	 * @return the collectResultInfos
	 */
	public final ArrayList<CollectResultInfo> getResults(){
		return results;
	}

	@Override
	public String toString() {
		return "CollectResultListInfo [collectResultInfos=" + results + "]";
	}
}
