/*
 * Keeps one load time string per URL in the webview_url table, through a shared instance that
 * opens its database when first requested. saveUrl first looks up the stored time to choose
 * between replace and insert, getLoadTime reads that time, and removeUrl deletes the row. Failures
 * in saving or looking up go to handleError and are not rethrown.
 */
package com.quavivex.android.sfreader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class WebViewUrlDao extends DBHandler {
	
	private static final String TABLE_NAME = "webview_url";
	static final String COL_URL = "load_url";
	static final String COL_TIME = "load_time";
	
	public static WebViewUrlDao instance = null;
	private WebViewUrlDao(Context context) {
		super(context);
	}
	
	/**
	 * The first caller's context builds the instance; later calls return it and ignore their
	 * context.
	 */
	public static WebViewUrlDao getInstance(Context context) {
		if(instance == null){
			instance = new WebViewUrlDao(context);
			instance.openDatabase();
		}
		return instance;
	}
	
	public static final String buildCreateTableSql() {
		// The URL is the primary key, so each URL has at most one row.
		return "CREATE TABLE " + TABLE_NAME + " ( "
				+ COL_URL + " VARCHAR(50) NOT NULL PRIMARY KEY, " 
				+ COL_TIME + " VARCHAR(50)"
				+ " )";
	}
    /**
     * 根据URL移除一条数据
     * @param mUrl
     */
	public final int removeUrl(String mUrl) {
		// Returns the number of rows deleted, 0 or 1 given the unique URL.
		return database.delete(TABLE_NAME, COL_URL + "=?", new String[] { mUrl });
	}
    /**
     * 保存URL和对应的时间
     * @param mUrl
     * @param mCurrentTime
     */
	public final void saveUrl(String mUrl, String mCurrentTime) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(COL_URL, mUrl);
			contentValues.put(COL_TIME, mCurrentTime);
			// A null here, whether from a missing row, a stored null time or a failed lookup,
			// leads to a plain insert.
			if(getLoadTime(mUrl) != null){
				database.replace(TABLE_NAME, null,contentValues);
			}else{
				database.insert(TABLE_NAME, null, contentValues);
			}
		} catch (Exception e) {
			handleError(e);
		}
	}
    /**
     * 根据URL获取对应时间
     * @param mUrl
     */
	public final String getLoadTime(String mUrl) {
		Cursor cursor=null;
		String  loadTime = null;
		try {
			cursor = database.query(TABLE_NAME,
					new String[] {  COL_TIME },
					" "+ COL_URL+" =? ", new String[] {
							mUrl }, null, null, null);
			// Stays null when no row matches; the loop keeps the last row's time, and there is at
			// most one.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					loadTime = cursor.getString(cursor
							.getColumnIndex(COL_TIME));
				} while (cursor.moveToNext());
			}
		} catch (Exception e1) {
			handleError(e1);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return loadTime;
	}

}
