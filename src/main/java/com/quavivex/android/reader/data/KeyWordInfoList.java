/*
 * Wraps the KeyWord list that Gson reads from the key leyue_list; getList returns that list, or
 * null when the key is absent.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

public class KeyWordInfoList extends BaseResponse {
	private static final long serialVersionUID = -5204944642933982046L;

	@SerializedName(value = "leyue_list")
	private ArrayList<KeyWord> list;

	public final ArrayList<KeyWord> getList() {
		return list;
	}

	@Override
	public String toString() {
		return "KeyWordInfoList [list=" + list + "]";
	}

}
