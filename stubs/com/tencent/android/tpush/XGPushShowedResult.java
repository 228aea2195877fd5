// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushShowedResult): no Maven registry serves it.
// A notification that was shown: message id, title, content and the custom content as JSON text.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {

	private long msgId;
	private String title = "";
	private String content = "";
	private String customContent = "";

	XGPushShowedResult(Intent intent) {
		msgId = intent.getLongExtra("msgId", 0);
		title = text(intent, "title");
		content = text(intent, "content");
		customContent = text(intent, "custom_content");
	}

	private static String text(Intent intent, String name) {
		String value = intent.getStringExtra(name);
		return value == null ? "" : value;
	}

	public long getMsgId() {
		return msgId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
				+ ", customContent=" + customContent + "]";
	}
}
