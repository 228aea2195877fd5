/*
 * Response type whose only own field, the messages array, Gson fills from the messages key; it
 * stays null when that key is missing.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;
import com.quavivex.android.sfreader.entity.NotifyCustomInfo;

import java.util.ArrayList;

/**
 * 用户的新消息列表（消息服务定时获取）
 */
public class UserMessageListInfo extends BaseResponse {
	private static final long serialVersionUID = 1L;

	@SerializedName("messages")
	private ArrayList<NotifyCustomInfo> messages;

	public final ArrayList<NotifyCustomInfo> getMessages() {
		return messages;
	}
}
