// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushBaseReceiver): no Maven registry serves it.
// The callbacks a push receiver implements. No push service runs; a broadcast of ACTION_PUSH_MESSAGE
// (a pass-through message) or ACTION_FEEDBACK (type "showed" or "clicked", for a notification) with
// the extras msgId, title, content and custom_content is handed on to them.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(intent));
		} else if (ACTION_FEEDBACK.equals(intent.getAction())) {
			if ("showed".equals(intent.getStringExtra("type"))) {
				onNotifactionShowedResult(context, new XGPushShowedResult(intent));
			} else if ("clicked".equals(intent.getStringExtra("type"))) {
				onNotifactionClickedResult(context, new XGPushClickedResult(intent));
			}
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
