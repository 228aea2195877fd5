/*
 * Wraps the ContentInfoLeyue books that Gson reads from the JSON key leyue_list; getInfos returns
 * that same list, or null when the key is absent.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

/**
 * Desc:基础数据集
 */
public class ContentInfoListLeyue extends BaseResponse {
	private static final long serialVersionUID = 540855459221731578L;

	@SerializedName(value = "leyue_list")
	private ArrayList<ContentInfoLeyue> infos;

	public final ArrayList<ContentInfoLeyue> getInfos() {
		return infos;
	}

	@Override
	public String toString() {
		return "ContentInfoListLeyue [infos=" + infos + "]";
	}

}
