// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushClickedResult): no Maven registry serves it.
// A click on a shown notification, known by the message id.
package com.tencent.android.tpush;

public class XGPushClickedResult {

	private long msgId;

	public long getMsgId() {
		return msgId;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [msgId=" + msgId + "]";
	}
}
