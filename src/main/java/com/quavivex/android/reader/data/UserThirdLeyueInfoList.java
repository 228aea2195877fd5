/*
 * Response type holding the bound accounts that Gson reads from the leyue_list key as
 * UserThirdLeyueInfo entries.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

/**
 * 乐阅用户绑定的第三方账号列表
 */
public class UserThirdLeyueInfoList extends BaseResponse {
	private static final long serialVersionUID = 1L;

	@SerializedName("leyue_list")
	private ArrayList<UserThirdLeyueInfo> infoList;

	/**
	 * Returns the list itself, not a copy, so a caller that changes it changes this response.
	 */
	public final ArrayList<UserThirdLeyueInfo> getInfoList() {
		return infoList;
	}

	/**
	 * 同getInfoList
	 */
	public final ArrayList<UserThirdLeyueInfo> getList() {
		return infoList;
	}
}
