// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushBaseReceiver): no Maven registry serves it.
// The callbacks a push receiver implements. No push service runs; a broadcast of ACTION_PUSH_MESSAGE
// (a pass-through message) or ACTION_FEEDBACK (type "showed" or "clicked", for a notification) with
// the extras msgId, title, content and custom_content is handed on to them. As the SDK does, a
// notification that arrives ("showed") is put in the status bar first; a tap on it comes back as a
// "clicked" feedback of the same message.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
				XGPushShowedResult showed = new XGPushShowedResult(intent);
				showNotification(context, showed);
				onNotifactionShowedResult(context, showed);
			} else if ("clicked".equals(intent.getStringExtra("type"))) {
				onNotifactionClickedResult(context, new XGPushClickedResult(intent));
			}
		}
	}

	/** The notification of a message, under the app's icon (a system one without); a tap sends the "clicked" feedback. */
	private void showNotification(Context context, XGPushShowedResult message) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("tpush", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
		Intent click = new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName())
				.putExtra("type", "clicked").putExtra("msgId", message.getMsgId());
		int icon = context.getApplicationInfo().icon;
		PendingIntent tap = PendingIntent.getBroadcast(context, (int) message.getMsgId(), click,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, "tpush")
				.setSmallIcon(icon == 0 ? android.R.drawable.stat_notify_chat : icon).setContentTitle(message.getTitle())
				.setContentText(message.getContent()).setContentIntent(tap).setAutoCancel(true).build();
		manager.notify("tpush", (int) message.getMsgId(), notification);
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
