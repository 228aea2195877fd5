package com.quavivex.android.sfreader.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.quavivex.android.download.DownloadListener;
import com.quavivex.android.download.DownloadTable;
import com.quavivex.android.sfreader.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the downloads of the download service in the status bar: one notification per
 * download, with its progress while it runs and its outcome once it ends. It follows the
 * download records (reading the rows changed since the last read) and the service's state,
 * progress and delete broadcasts; it lives as long as the service.
 */
public class DownloadStateManager implements DownloadListener {

	private static final String NOTIFICATION_TAG = "DownloadStateManager";

	private Context mContext;
	private Handler mHandler;
	private DownloadBroadcastReceiver mReceiver;
	private ContentChangeObserver mObserver;
	/** 已知的下载，以下载id为键 */
	private final HashMap<Long, DownloadRecord> mRecords = new HashMap<Long, DownloadRecord>();
	/** 最后读到的记录修改时间，下次只读之后修改的记录 */
	long lastTime = 0L;

	public DownloadStateManager() {
	}

	public Context getContext() {
		return mContext;
	}

	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public void onServiceCreate(Context context) {
		mContext = context.getApplicationContext();
		mHandler = new Handler(Looper.getMainLooper());
		mReceiver = new DownloadBroadcastReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quavivex.action.downloadStateChange");
		filter.addAction("com.quavivex.action.downloadProgressChange");
		filter.addAction("com.quavivex.action.downloadDelete");
		mContext.registerReceiver(mReceiver, filter);
		mObserver = new ContentChangeObserver(this, mHandler);
		mContext.getContentResolver().registerContentObserver(DownloadTable.contentUri, true, mObserver);
		reload();
	}

	@Override
	public void onServiceDestroy() {
		if (mContext == null) {
			return;
		}
		mContext.unregisterReceiver(mReceiver);
		mContext.getContentResolver().unregisterContentObserver(mObserver);
		mReceiver = null;
		mObserver = null;
	}

	/**
	 * Reads the records changed since the last read, on a thread of its own.
	 */
	public void reload() {
		if (mContext != null) {
			new Thread(new ChangeQueryTask(this), NOTIFICATION_TAG).start();
		}
	}

	/**
	 * The rows matching selection (values are numbers the manager makes, no user text).
	 */
	Cursor query(String selection) {
		return mContext.getContentResolver().query(DownloadTable.contentUri, null, selection, null,
				DownloadTable.TIMES_TAMP + " ASC");
	}

	/**
	 * The record of the cursor's row; null when the row cannot be read.
	 */
	DownloadRecord readRecord(Cursor cursor) {
		try {
			DownloadRecord record = new DownloadRecord(this, (byte) 0);
			record.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadTable.ID));
			record.state = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadTable.STATE));
			record.fileName = cursor.getString(cursor.getColumnIndexOrThrow(DownloadTable.FILE_NAME));
			record.path = cursor.getString(cursor.getColumnIndexOrThrow(DownloadTable.FILE_PATH));
			record.url = cursor.getString(cursor.getColumnIndexOrThrow(DownloadTable.URL));
			record.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadTable.TIMES_TAMP));
			String name = cursor.getString(cursor.getColumnIndexOrThrow("data2"));
			record.description = name != null ? name : (record.fileName != null ? record.fileName : "");
			String type = cursor.getString(cursor.getColumnIndexOrThrow("data7"));
			record.type = type != null ? type : "VALUE_DOWNLOAD_TYPE_BOOK";
			// data5 holds the chapter index of a voice download.
			record.position = parseInt(cursor.getString(cursor.getColumnIndexOrThrow("data5")));
			long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadTable.FILE_BYTE_SIZE));
			long current = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadTable.FILE_BYTE_CURRENT_SIZE));
			record.progress = total > 0 ? 1.0F * current / total : 0F;
			return record;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static int parseInt(String text) {
		if (text == null) {
			return 0;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Takes the records read by ChangeQueryTask.
	 */
	void onRecordsLoaded(ArrayList<DownloadRecord> records) {
		for (DownloadRecord record : records) {
			DownloadRecord old = mRecords.get(record.downloadId);
			if (old != null && old.progress > record.progress && record.state == old.state) {
				// The broadcast progress is newer than the saved one.
				record.progress = old.progress;
			}
			mRecords.put(record.downloadId, record);
			showNotification(record);
		}
	}

	void onDownloadStateChanged(long id, int state) {
		DownloadRecord record = mRecords.get(id);
		if (record == null) {
			reload();
			return;
		}
		record.state = state;
		if (state == DownloadTable.STATE_FINISHED) {
			record.progress = 1F;
		}
		showNotification(record);
	}

	void onProgressChanged(long id, float progress) {
		DownloadRecord record = mRecords.get(id);
		if (record == null || progress < 0F || progress > 1F) {
			return;
		}
		record.progress = progress;
		if (record.state == DownloadTable.STATE_WAITING) {
			record.state = DownloadTable.STATE_RUNNING;
		}
		showNotification(record);
	}

	void onDeleted(long[] ids) {
		for (long id : ids) {
			mRecords.remove(id);
			getNotificationManager().cancel(NOTIFICATION_TAG, (int) id);
		}
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Shows the record's notification: ongoing with its progress while it runs, dismissable
	 * with its outcome once it has ended; a waiting or paused download shows none.
	 */
	private void showNotification(DownloadRecord record) {
		NotificationManager nm = getNotificationManager();
		int notificationId = (int) record.downloadId;
		Notification.Builder builder = new Notification.Builder(mContext).setSmallIcon(
				mContext.getApplicationInfo().icon).setContentTitle(record.description);
		switch (record.state) {
		case DownloadTable.STATE_RUNNING:
			int percent = (int) (record.progress * 100);
			builder.setOngoing(true).setProgress(100, percent, false)
					.setContentText(mContext.getString(R.string.download_status_downloading) + " " + percent + "%");
			break;
		case DownloadTable.STATE_FINISHED:
			builder.setAutoCancel(true).setContentText(mContext.getString(R.string.download_status_downloaded));
			break;
		case DownloadTable.STATE_FAILED:
			builder.setAutoCancel(true).setContentText(mContext.getString(R.string.download_status_fault));
			break;
		default:
			nm.cancel(NOTIFICATION_TAG, notificationId);
			return;
		}
		nm.notify(NOTIFICATION_TAG, notificationId, builder.build());
	}
}
