/*
 * Persists account records for one user type in the user_tianyi_info_record table and looks them
 * up again. getInstance creates one shared instance and opens its database. save uses findRecordId
 * to choose between updateRecord and an insert, both writing values built by toContentValues,
 * while queryByLeyueUserId maps a row back into a UserInfo. Errors go to handleError, which logs
 * and reopens the database.
 */
package com.quavivex.android.sfreader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavivex.android.reader.data.UserInfo;

public class TianYiUserInfoDB extends DBHandler{
	public final static String TAG = TianYiUserInfoDB.class.getSimpleName();
	/**
	 * Set once by getInstance; constructing with new skips openDatabase.
	 */
	public static TianYiUserInfoDB instance;
	
	public TianYiUserInfoDB(Context context) {
		super(context);
	}

	/**
	 * The context from the first call is kept; later calls ignore theirs.
	 */
	public static TianYiUserInfoDB getInstance(Context context){
		if(instance == null){
			instance = new TianYiUserInfoDB(context);
			instance.openDatabase();
		}
		return instance;
	}
	
	/**
	 * 保存或修改用户记录
	 * @param user
	 * @return 1: 成功
	 */
	public final int save(UserInfo user) {
		int ret = 0;
		if (user != null) {
			try {
				// Despite its name this holds the matched row's _id, or 0 when none matched;
				// AUTOINCREMENT ids start at 1, so 0 marks no match.
				int count = findRecordId(user);
				if (count > 0) {
					updateRecord(user, count + "");
				} else {
					ContentValues values = new ContentValues();
					values = toContentValues(user);
					database.insert("user_tianyi_info_record", null, values);
				}

				// 1 only means no exception reached this method: updateRecord handles its own
				// errors and insert reports failure as -1.
				ret = 1;
			} catch (Exception e) {
				handleError(e);
			}
		}
		return ret;
	}

	/**
	 * 通过乐阅用户id查找相应的记录返回
	 * @param leyueUserId 乐阅用户id
	 * @return 
	 */
	public final UserInfo queryByLeyueUserId(String leyueUserId) {
		Cursor c = null;
		UserInfo user = null;
		try {
			// If several rows share the id, the loop keeps the last one the cursor yields; no row
			// or an error returns null.
			c = database.rawQuery("SELECT * FROM user_tianyi_info_record WHERE feature_leyue_userid = ?",
					new String[] { String.valueOf(leyueUserId) });
			if (c.moveToFirst()) {
				do {
					user = new UserInfo();
					user.setReadPoint(c.getString(c.getColumnIndex("feature_read_point")));
					user.setUserId(c.getString(c.getColumnIndex("feature_user_id")));
					// The lookup key itself fills leyueUserId, and the phone comes from the
					// feature_nick_phone column.
					user.setLeyueUserId(leyueUserId);
					user.setAccessToken(c.getString(c.getColumnIndex("feature_access_token")));
					user.setRefreshToken(c.getString(c.getColumnIndex("feature_refresh_token")));
					user.setEmail(c.getString(c.getColumnIndex("feature_email")));
					user.setNickName(c.getString(c.getColumnIndex("feature_nick_name")));
					user.setPhone(c.getString(c.getColumnIndex("feature_nick_phone")));
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			handleError(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return user;
	}
	
	/**
	 * 通过天翼用户user_id查询是否存在该记录，返回主键id
	 * @param user
	 * @return
	 */
	private int findRecordId(UserInfo user) {
		Cursor c = null;
		int count = 0;
		String sql = null;
		try {
			sql = "SELECT _id FROM user_tianyi_info_record WHERE feature_user_id = ?";
			c = database.rawQuery(sql, new String[] { String.valueOf(user.getUserId()) });
			if (c.moveToFirst()) {
				do {
					// With several matches the last row's _id wins, e.g. ids 3 then 7 give 7.
					count = c.getInt(c.getColumnIndex("_id"));
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			handleError(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}
	
	/**
	 * 通过id更新数据库记录
	 * @param user 更新的记录
	 * @param id 主键id
	 * @return
	 */
	private int updateRecord(UserInfo user, String id) {
		//updated row count
		int ret = 0;
		// Every mapped column is overwritten, including with nulls from the UserInfo, since the
		// values come from the whole object.
		ContentValues updateValues = toContentValues(user);
		//updated singlely
		String whereClause = "_id=?";
		String[] whereArgs = {id};
		try {
			SQLiteDatabase db = database;
			// Returns the number of changed rows, at most 1 because _id is the key, or 0 on error.
			ret = db.update("user_tianyi_info_record", updateValues, whereClause, whereArgs);
		} catch (Exception e) {
			handleError(e);
		}
		return ret;
	}
	
	/**
	 * userInfo对象转成ContentValues
	 * @param user 
	 * @return ContentValues
	 */
	private static ContentValues toContentValues(UserInfo user) {
		// Writes eight of the table's columns; sex, age, interest, score, experience and both
		// level columns are never set here.
		ContentValues values = new ContentValues();
		values.put("feature_read_point", user.getReadPoint());//天翼阅读点数
		values.put("feature_user_id", user.getUserId());//天翼用户id
		values.put("feature_access_token", user.getAccessToken());//天翼接口标识
		values.put("feature_refresh_token", user.getRefreshToken());//天翼接口刷新
		values.put("feature_email", user.getEmail());//天翼返回邮箱
		values.put("feature_nick_name", user.getNickName());//天翼返回用户名
		values.put("feature_nick_phone", user.getPhone());//天翼返回手机号码
		values.put("feature_leyue_userid", user.getLeyueUserId());//乐阅用户id
		return values;
	}
	
	public static final String getCreateTableSql() {
		StringBuilder sb = new StringBuilder();
		// Builds the 16-column table: an autoincrement _id and fifteen TEXT columns.
		sb.append("CREATE TABLE ").append("user_tianyi_info_record").append(" ( ");
		sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append("feature_nick_name").append(" TEXT, ");
		sb.append("feature_email").append(" TEXT, ");
		sb.append("feature_nick_phone").append(" TEXT, ");
		sb.append("feature_user_sex").append(" TEXT, ");
		sb.append("feature_user_age").append(" TEXT, ");
		sb.append("feature_interest").append(" TEXT, ");
		sb.append("feature_score").append(" TEXT, ");
		sb.append("feature_read_point").append(" TEXT, ");
		sb.append("feature_experience").append(" TEXT, ");
		sb.append("feature_user_level").append(" TEXT, ");
		sb.append("feature_next_level").append(" TEXT, ");
		sb.append("feature_user_id").append(" TEXT, ");
		sb.append("feature_leyue_userid").append(" TEXT, ");
		sb.append("feature_access_token").append(" TEXT, ");
		sb.append("feature_refresh_token").append(" TEXT ");
		sb.append(" ) ");
		return sb.toString();
	}
	public static final String getDropTableSql() {
		StringBuilder sb = new StringBuilder();
		// IF EXISTS lets DBHelper run this before creation even when the table is absent.
		sb.append("DROP TABLE IF EXISTS ").append("user_tianyi_info_record");
		return sb.toString();
	}

}
