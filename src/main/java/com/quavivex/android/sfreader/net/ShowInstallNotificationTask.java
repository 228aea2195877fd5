/*
 * Tells the user that the update is ready to install. When the owner has no handler, it builds an
 * auto-cancelling notification with sound that opens UpdateDialogActivity with the update info,
 * then shows it through the owner. When a handler exists, it only sends it empty message 3. In
 * both cases it then sets owner.notification to null.
 */
package com.quavivex.android.sfreader.net;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.UpdateDialogActivity;
import com.quavivex.android.sfreader.ui.common.UpdateInfoExtra;

/**
 * 显示安装通知
 * 
 */
final class ShowInstallNotificationTask implements Runnable {

	final UpdateManager owner;

	ShowInstallNotificationTask(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.handler == null) {
			// 没有处理器时以通知栏显示
			String tickerText = owner.context.getString(R.string.config_update_notification_title);
			owner.notification = new Notification();
			owner.notification.icon = R.drawable.icon;
			owner.notification.tickerText = tickerText;
			owner.notification.defaults = Notification.DEFAULT_SOUND;
			owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent intent = new Intent(owner.context, UpdateDialogActivity.class);
			intent.putExtra("ACTION_TYPE", 3);
			intent.putExtra("EXTRA_UPDATE_INFO", new UpdateInfoExtra(owner.updateInfo));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The request code is this task's hashCode. FLAG_UPDATE_CURRENT replaces the extras of
			// a matching pending intent that already exists.
			PendingIntent contentIntent = PendingIntent.getActivity(owner.context, hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			owner.notification.setLatestEventInfo(owner.context, tickerText, owner.context.getString(R.string.config_update_notification_install_message), contentIntent);
			owner.showNotification();
		} else {
			// 交给处理器
			owner.handler.sendEmptyMessage(3);
		}
		// This runs after showNotification has used the field, so owner.notification is null once
		// the task ends on either path.
		owner.notification = null;
	}

}
