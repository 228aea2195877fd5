// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushClickedResult): no Maven registry serves it.
// A click on a shown notification, known by the message id.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {

	private long msgId;

	XGPushClickedResult(Intent intent) {
		msgId = intent.getLongExtra("msgId", 0);
	}

	public long getMsgId() {
		return msgId;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [msgId=" + msgId + "]";
	}
}
