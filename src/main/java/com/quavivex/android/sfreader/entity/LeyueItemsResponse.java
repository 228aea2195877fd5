/*
 * Gson response reading the leyue_list JSON array into DigestSyncItem entries; the getter returns
 * that list itself, which is null when the key was absent.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeyueItemsResponse extends BaseResponse {
	private static final long serialVersionUID = 7030755409687947091L;
    @SerializedName("leyue_list") ArrayList<DigestSyncItem> leyueList;
    
	public final ArrayList<DigestSyncItem> getLeyueList() {
		return this.leyueList;
	}
}
