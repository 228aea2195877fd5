/*
 * Immutable record: the constructor sets each field once, and getters read them.
 */
package com.quavivex.android.sfreader.entity;

/**
 * 本地保存的一条推送消息：消息ID、消息的JSON文本、收到的时间和状态（2未读，1已读）
 */
public final class NotifyMessage {

	private final String msgId;
	/**
	 * The raw JSON text, stored unparsed.
	 */
	private final String msgJsonStr;
	/**
	 * Kept as a String, so its format is whatever the caller passes.
	 */
	private final String createTime;
	private final int status;

	public NotifyMessage(String msgId, String msgJsonStr, String createTime, int status) {
		this.msgId = msgId;
		this.msgJsonStr = msgJsonStr;
		this.createTime = createTime;
		this.status = status;
	}

	public final String getMsgId() {
		return msgId;
	}

	public final String getMsgJsonStr() {
		return msgJsonStr;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final int getStatus() {
		return status;
	}
}
