/*
 * Stores and reads per-user binary tickets in the drm_data table, keyed by content id together
 * with the current user id from AppUtils. It uses the inherited database field directly, so
 * openDatabase must have succeeded first.
 */
package com.quavivex.android.sfreader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.quavivex.android.sfreader.util.AppUtils;

public final class DRMDataDB extends DBHandler {

	/**
	 * WHERE条件
	 */
	private static final String WHERE_CLAUSE = "content_id = ? AND user_id = ?";

	public DRMDataDB(Context context) {
		super(context);
	}
	
	/**
	 * 获取WHERE条件参数
	 * @param contentId 内容编号
	 */
	private static String[] buildWhereArgs(String contentId) {
		// Argument order matches WHERE_CLAUSE: content id first, then the user id as a string.
		return new String[] { contentId, String.valueOf(AppUtils.getUserId()) };
	}
	
	/**
	 * 获取内容票据
	 * @param contentId 内容编号
	 * @return
	 */
	public final byte[] getTicket(String contentId) {
		byte[] ticket = null;
		if (!TextUtils.isEmpty(contentId)) {
			// An empty content id skips the query and returns null; otherwise only the first
			// matching row's content_ticket is read.
			Cursor c = database.query("drm_data", null, WHERE_CLAUSE, buildWhereArgs(contentId), null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					ticket = c.getBlob(c.getColumnIndex("content_ticket"));
				}
				c.close();
			}
		}
		return ticket;
	}
	
	/**
	 * 保存内容票据
	 * @param contentId 内容编号
	 * @param ticket 票据内容
	 * @return
	 */
	public final boolean saveTicket(String contentId, byte[] ticket) {
		boolean ret = false;
		if (!TextUtils.isEmpty(contentId) && ticket != null) {
			ContentValues cv = new ContentValues();
			// 没记录就新增一条
			if (getTicket(contentId) == null) {
				cv.put("content_id", contentId);
				cv.put("content_ticket", ticket);
				cv.put("user_id", AppUtils.getUserId());
				long id = database.insert("drm_data", null, cv);
				// insert signals failure with -1 and update with 0 rows, which gives the boolean
				// result.
				ret = id != -1;
			}
			// 有记录就更新
			else {
				cv.put("content_ticket", ticket);
				int row = database.update("drm_data", cv,
						WHERE_CLAUSE, buildWhereArgs(contentId));
				ret = row != 0;
			}
		}
		return ret;
	}
	
}
