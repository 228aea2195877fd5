// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushShowedResult): no Maven registry serves it.
// A notification that was shown: message id, title, content and the custom content as JSON text.
package com.tencent.android.tpush;

public class XGPushShowedResult {

	private long msgId;
	private String title = "";
	private String content = "";
	private String customContent = "";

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
