/*
 * Reports download progress for the update, either as an ongoing notification that the user cannot
 * clear or as message 1 to the owner's handler. A fresh notification is built in
 * owner.notification on every run. Tapping it opens UpdateDialogActivity with the update info and
 * both byte counts.
 */
package com.quavivex.android.sfreader.net;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RemoteViews;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.UpdateDialogActivity;
import com.quavivex.android.sfreader.ui.common.UpdateInfoExtra;

/**
 * 显示进度通知
 * 
 */
final class ShowProgressNotificationTask implements Runnable {

	final UpdateManager owner;

	/** 下载总字节 **/
	private final long total;

	/** 当前已下载字节 **/
	private final long downloaded;

	ShowProgressNotificationTask(UpdateManager owner, long total, long downloaded) {
		this.owner = owner;
		this.total = total;
		this.downloaded = downloaded;
	}

	@Override
	public void run() {
		// 获取已下载百分比
		int progress = 0;
		// Gives a percentage from 0 to 100 by float division. For example, 512 of 2048 bytes gives
		// 0.25 × 100 = 25. When total is zero or negative, progress stays 0.
		if (total != 0 && total > 0) {
			progress = (int) (((float) downloaded / (float) total) * 100);
		}
		owner.notification = new Notification();
		owner.notification.icon = R.drawable.icon;
		owner.notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
		owner.notification.contentView = new RemoteViews(owner.context.getPackageName(), R.layout.custom_notification_progress_bar);
		owner.notification.contentView.setTextViewText(R.id.tv_title, owner.context.getString(R.string.config_update_notification_message));
		// With a known total, the bar is shown. Otherwise only the downloaded size is shown as
		// formatted text, such as "1.50 MB".
		if (total > 0) {
			owner.notification.contentView.setProgressBar(R.id.pb_progress, 100, progress, false);
			owner.notification.contentView.setViewVisibility(R.id.pb_progress, View.VISIBLE);
			owner.notification.contentView.setViewVisibility(R.id.tv_text, View.GONE);
		} else {
			owner.notification.contentView.setViewVisibility(R.id.tv_text, View.VISIBLE);
			owner.notification.contentView.setTextViewText(R.id.tv_text, Formatter.formatFileSize(owner.context, downloaded));
			owner.notification.contentView.setViewVisibility(R.id.pb_progress, View.GONE);
		}
		// 跳转的activity
		Intent intent = new Intent(owner.context, UpdateDialogActivity.class);
		intent.putExtra("ACTION_TYPE", 1);
		intent.putExtra("EXTRA_UPDATE_INFO", new UpdateInfoExtra(owner.updateInfo));
		intent.putExtra("EXTRA_UPDATE_DOWNLAOD_CURRENT_BYTES", downloaded);
		intent.putExtra("EXTRA_UPDATE_DOWNLAOD_TOTAL_BYTES", total);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code is hashCode()+1, which keeps it apart from the code used by
		// ShowInstallNotificationTask for an equal hash. FLAG_UPDATE_CURRENT refreshes the
		// byte-count extras on each run.
		owner.notification.contentIntent = PendingIntent.getActivity(owner.context, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (owner.handler == null) {
			// 没有处理器时以通知栏显示
			owner.showNotification();
		} else {
			// 交给处理器
			Message msg = new Message();
			msg.what = 1;
			// arg1 and arg2 carry the byte counts narrowed to int, while the intent extras keep
			// the full long values.
			msg.arg1 = (int) downloaded;
			msg.arg2 = (int) total;
			owner.handler.sendMessage(msg);
		}
	}

}
