/*
 * Gson response holding leyue_list as NoteSyncItem entries.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeyueListResponse extends BaseResponse {
	@SerializedName("leyue_list")
	ArrayList<NoteSyncItem> leyueList;
	
	/**
	 * Builds a new list on each call via toNote, so adding or removing entries leaves the parsed
	 * list unchanged; an absent list gives an empty list, never null.
	 */
	public final ArrayList<ReadingPosition> getLeyueList() {
		final ArrayList<ReadingPosition> results= new ArrayList<ReadingPosition>();
		if(null!=this.leyueList) {
			for(NoteSyncItem item: this.leyueList) {
				results.add(item.toNote());
			}
			return results;
		} else {
			return results;
		}
	}
}
