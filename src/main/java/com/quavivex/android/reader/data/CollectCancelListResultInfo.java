/*
 * Gson target for a batch cancel-favourites reply, with one CollectCancelListResultItem per id in
 * "leyue_list".
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

/**
 * 批量取消收藏返回信息
 */
public class CollectCancelListResultInfo extends BaseResponse
{
	private static final long serialVersionUID = 479509054760344317L;

	/**
	 * Null if "leyue_list" is absent.
	 */
	@SerializedName("leyue_list")
	private ArrayList<CollectCancelListResultItem> items;

	/**
	 * @return the items
	 */
	public final ArrayList<CollectCancelListResultItem> getItems()
	{
		return items;
	}

}
