/*
 * Stores notification messages per user in a SQLite table and reads the newest back as
 * NotifyMessage objects. A lazily created singleton opens the inherited database once. Every
 * query, update and delete is filtered on AppUtils.getUserId(), so each user sees only their own
 * rows. Database errors go to handleError instead of reaching the caller. A single ChangeListener
 * can be registered, but it only runs when a caller invokes notifyChanged; the write methods never
 * fire it.
 */
package com.quavivex.android.sfreader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quavivex.android.sfreader.entity.NotifyMessage;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class NotifyRecordDao extends DBHandler {
	public static final String TAG = NotifyRecordDao.class.getSimpleName();
	public static NotifyRecordDao instance = null;

	public static final String TABLE_NOTIFY_RECORD = "notify_custom_record";
	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_MSG_ID = "msg_id";
	public static final String COLUMN_MSG_JSON_STR = "msg_json_str";
	public static final String COLUMN_MSG_STATUS = "msg_status";
	public static final String COLUMN_MSG_CREATE_TIME = "msg_create_time";

	/**
	 * Row cap for queryRecords, passed to the query as the string limit "30".
	 */
	public static final int SHOW_COUNT = 30;

	private ChangeListener listener;

	/**
	 * There is no key or unique constraint. Inserting the same msgId twice keeps both rows, and
	 * deleteRecord and markRead then act on every matching row.
	 */
	public static final String createTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(TABLE_NOTIFY_RECORD).append(" ( ")
				.append(COLUMN_USER_ID).append(" VARCHAR(50), ")
				.append(COLUMN_MSG_ID).append(" VARCHAR(50), ")
				.append(COLUMN_MSG_JSON_STR).append(" TEXT,  ")
				.append(COLUMN_MSG_STATUS).append(" INTEGER,  ")
				.append(COLUMN_MSG_CREATE_TIME).append(" TEXT  ")
				.append(" ) ")
				;
		return sb.toString();
	}

	/**
	 * The database is opened only when the instance is first created; later calls reuse it, and
	 * the Context they pass is ignored.
	 */
	public static NotifyRecordDao getInstance(Context context) {
		if (instance == null) {
			instance = new NotifyRecordDao(context);
			instance.openDatabase();
		}
		return instance;
	}

	private NotifyRecordDao(Context context) {
		super(context);
	}

	public final void insertRecord(String msgId, String msgJSonStr) {
		Calendar c = Calendar.getInstance();
		try {
			// The creation time is stored as formatted text, so the "desc" ordering in
			// queryRecords is string ordering of whatever DateUtils produces.
			String time = DateUtils.formatDateTime(c.getTime());
			ContentValues values = new ContentValues();
			values.put(COLUMN_USER_ID, AppUtils.getUserId());
			values.put(COLUMN_MSG_ID, msgId);
			values.put(COLUMN_MSG_JSON_STR, msgJSonStr);
			// New rows start with status 2; markRead later changes it to 1.
			values.put(COLUMN_MSG_STATUS, 2);
			values.put(COLUMN_MSG_CREATE_TIME, time);
			database.insert(TABLE_NOTIFY_RECORD, null, values);
		} catch (Exception e) {
			handleError(e);
		}
	}

	public final ArrayList<NotifyMessage> queryRecords() {
		Cursor c = null;
		ArrayList<NotifyMessage> mList = null;
		try {
			// Only the current user's rows are read, newest first, capped at SHOW_COUNT (for
			// example, 45 stored rows yield 30).
			c = database.query(TABLE_NOTIFY_RECORD, null, COLUMN_USER_ID
					+ " =? ", new String[] { AppUtils.getUserId() }, null, null,
					COLUMN_MSG_CREATE_TIME + " desc", SHOW_COUNT + "");
			// The list is created only after the query succeeds. If the query throws, the method
			// returns null; if it matches no rows, it returns an empty list.
			mList = new ArrayList<NotifyMessage>();
			if (c != null && c.moveToFirst()) {
				do {
					mList.add(new NotifyMessage(c.getString(c
							.getColumnIndex(COLUMN_MSG_ID)), c.getString(c
							.getColumnIndex(COLUMN_MSG_JSON_STR)), c
							.getString(c.getColumnIndex(COLUMN_MSG_CREATE_TIME)),
							c.getInt(c.getColumnIndex(COLUMN_MSG_STATUS))));
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			handleError(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return mList;
	}

	/**
	 * 删除某一条
	 * 
	 * @param msgId
	 */
	public final void deleteRecord(String msgId) {
		try {
			database.delete(TABLE_NOTIFY_RECORD, COLUMN_USER_ID + " =? AND "
					+ COLUMN_MSG_ID + " =? ", new String[] {
					AppUtils.getUserId(), msgId });
		} catch (Exception e) {
			handleError(e);
		}
	}

	/**
	 * 修改状态为已读
	 * 
	 * @param msgId
	 */
	public final void markRead(String msgId) {
		try {
			ContentValues values = new ContentValues();
			values.put(COLUMN_MSG_STATUS, 1);
			// Matches user_id and msg_id, so only the current user's row with that id is updated.
			database.update(TABLE_NOTIFY_RECORD, values, COLUMN_USER_ID + " =? AND "
					+ COLUMN_MSG_ID + " =? ", new String[] {
					AppUtils.getUserId(), msgId });
		} catch (Exception e) {
			handleError(e);
		}
	}

	/**
	 * 设置变化状态监听
	 * 
	 * @param listener
	 */
	public final void setListener(ChangeListener listener) {
		// Only one listener is held; a new call replaces the previous one, and passing null
		// disables notification.
		this.listener = listener;
	}

	/**
	 * 通知变化
	 */
	public final void notifyChanged() {
		if (listener != null) {
			listener.onChanged();
		}
	}
}
