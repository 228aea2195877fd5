// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushTextMessage): no Maven registry serves it.
// A pass-through (text) message: title, content and the custom key-value content as JSON text.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {

	private String title = "";
	private String content = "";
	private String customContent = "";

	XGPushTextMessage(Intent intent) {
		title = text(intent, "title");
		content = text(intent, "content");
		customContent = text(intent, "custom_content");
	}

	private static String text(Intent intent, String name) {
		String value = intent.getStringExtra(name);
		return value == null ? "" : value;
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
		return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
	}
}
