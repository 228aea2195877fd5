/*
 * Keeps one process-wide instance bound to the application context and deletes the current user's
 * drm_data rows for one content id. clearLicense opens a new DBHelper on each call and deletes
 * only the rows where both content_id and the user id from AppUtils match. It logs the row count
 * and closes the helper in finally, even if the delete throws. releaseContent only delegates to
 * clearLicense and drops the count.
 */
package com.quavivex.android.sfreader.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavivex.android.sfreader.dao.DBHelper;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.util.Logger2;

/**
 * 版权保护（DRM）本地凭据：内容票据保存在drm_data表中，按内容编号和当前用户区分（见DRMDataDB）。
 * 购买成功后清除旧票据，下次打开内容时重新向服务器申请正式授权。
 */
public final class SfreaderDrmProcess {

	private static final String TAG = SfreaderDrmProcess.class.getSimpleName();

	private static SfreaderDrmProcess instance;

	private final Context context;

	private SfreaderDrmProcess(Context context) {
		this.context = context;
	}

	public static synchronized SfreaderDrmProcess getInstance(Context context) {
		if (instance == null) {
			// The application context is stored so the singleton does not keep an activity alive;
			// the first caller's context is kept and later arguments are ignored.
			instance = new SfreaderDrmProcess(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 清除当前用户在该内容上的票据（如试读票据）
	 * @param contentId 内容编号
	 * @return 删除的记录数；编号为空时不做处理，返回0
	 */
	public int clearLicense(String contentId) {
		if (TextUtils.isEmpty(contentId)) {
			return 0;
		}
		DBHelper helper = new DBHelper(context);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			int rows = db.delete("drm_data", "content_id = ? AND user_id = ?",
					new String[] { contentId, String.valueOf(AppUtils.getUserId()) });
			Logger2.logInfoWithTag(TAG, "clearLicense " + contentId + " rows = " + rows);
			return rows;
		} finally {
			helper.close();
		}
	}

	/**
	 * 内容已购买：放弃本地保存的旧票据，使阅读时重新取得正式授权
	 * @param contentId 内容编号
	 */
	public void releaseContent(String contentId) {
		clearLicense(contentId);
	}
}
