/*
 * Gson target for the welcome-image reply: the image array is read from the leyue_list key, and
 * fetchWelcomeImages in ApiProcess4Leyue returns it through getList.
 */
package com.quavivex.android.sfreader.net.leyue;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.reader.data.WelcomeImageInfo;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

/**
 * 欢迎页图片列表的返回信息
 */
public class WelcomeImageInfoList extends BaseResponse {

	private static final long serialVersionUID = 1L;

	@SerializedName("leyue_list")
	private ArrayList<WelcomeImageInfo> list;

	/**
	 * Null when the reply has no leyue_list key.
	 */
	public final ArrayList<WelcomeImageInfo> getList() {
		return list;
	}
}
