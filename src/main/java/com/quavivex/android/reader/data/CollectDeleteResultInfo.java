/*
 * Gson target for a favourite delete reply, reduced to one flag.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * 收藏返回信息
 */
public class CollectDeleteResultInfo extends BaseResponse {
	private static final long serialVersionUID = 36901127240914823L;
	/**
	 * Mapped from the JSON key "isDelete"; it stays false when the key is absent.
	 */
	@SerializedName("isDelete")
	private boolean deleted;
	
	public final boolean isDeleted(){
		return deleted;
	}
	@Override
	public String toString() {
		return "CollectDeleteResultInfo [isDelete=" + deleted + "]";
	}
}
