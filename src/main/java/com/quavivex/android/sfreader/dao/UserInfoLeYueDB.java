/*
 * Keeps login records, one row per account, in the table user_leyue_info_record through the
 * database handle from DBHandler. saveUserInfo finds the account with findIdByAccount and then
 * either updates that row or inserts a new one, both times with values from buildContentValues,
 * which also stamps the current time as the last login time. getLastUserInfo reads back the row
 * with the latest stamp, so it returns the most recently saved account. Instances made by
 * getInstance have openDatabase called before any query uses database.
 */
package com.quavivex.android.sfreader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quavivex.android.sfreader.entity.UserInfo2;

public class UserInfoLeYueDB extends DBHandler{
	public static final String TAG = UserInfoLeYueDB.class.getSimpleName();
	/**
	 * Shared instance; only the context given on the first getInstance call is kept.
	 */
	public static UserInfoLeYueDB instance = null;

	private static final String TABLE_NAME = "user_leyue_info_record";
	private static final String _ID = "_id";
	private static final String MOBILE_FEATURE = "feature_mobile";
	private static final String PHOTO_ID_FEATURE = "feature_photoId";
	private static final String TOTAL_MONEY_FEATURE = "feature_totalMoney";
	private static final String BALANCE_FEATURE = "feature_balance";
	private static final String SCORE_FEATURE = "feature_score";
	private static final String TOTAL_SCORE_FEATURE = "feature_totalScore";
	private static final String STATE_FEATURE = "feature_state";
	private static final String GRADE_FEATURE = "feature_grade";
	private static final String CREATE_TIME_FEATURE = "feature_createTime";
	private static final String LAST_LOGIN_TIME_FEATURE = "feature_lastLogintime";
	private static final String SOURCE_FEATURE = "feature_source";
	private static final String IS_DELETE_FEATURE = "feature_isDelete";
	private static final String SOURCE_TYPE_FEATURE = "feature_sourceType";
	private static final String VERSION_FEATURE = "feature_version";
	private static final String RELEASE_CHANNEL_FEATURE = "feature_releaseChannel";
	private static final String THIRDID_FEATURE = "feature_thirdid";
	private static final String SALES_CHANNEL_FEATURE = "feature_salesChannel";
	private static final String UPDATETIME_FEATURE ="feature_updatetime";
	private static final String RECORDTIME_FEATURE ="feature_recordetime";
	private static final String ACCOUNT_FEATURE = "feature_account";
	private static final String PASSWORD_FEATURE = "feature_password";
	private static final String NICK_NAME_FEATURE = "feature_nickName";
	private static final String EMAIL_FEATURE = "feature_email";
	private static final String USER_ID_FEATURE = "feature_userId";
	
	public UserInfoLeYueDB(Context context) {
		super(context);
	}

	public static UserInfoLeYueDB getInstance(Context context){
		if(instance == null){
			instance = new UserInfoLeYueDB(context);
			// Opened once at creation; later calls return the same open instance and ignore their
			// context.
			instance.openDatabase();
		}
		return instance;
	}

	public final static String getCreateTableSql(){
		// Every column is declared TEXT, including grade and source type, which getLastUserInfo
		// reads with getInt.
		return "CREATE TABLE "+TABLE_NAME+ " ( "+
			_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "+
			USER_ID_FEATURE+" TEXT, "+
			ACCOUNT_FEATURE+" TEXT, "+
			PASSWORD_FEATURE+" TEXT, "+
			NICK_NAME_FEATURE+" TEXT, "+	
			EMAIL_FEATURE+" TEXT, "+
			MOBILE_FEATURE+" TEXT, "+
			PHOTO_ID_FEATURE+" TEXT, "+
			TOTAL_MONEY_FEATURE+" TEXT, "+
			BALANCE_FEATURE+" TEXT, "+
			SCORE_FEATURE+" TEXT, "+
			TOTAL_SCORE_FEATURE+" TEXT, "+
			STATE_FEATURE+" TEXT, "+
			GRADE_FEATURE+" TEXT, "+
			CREATE_TIME_FEATURE+" TEXT, "+
			LAST_LOGIN_TIME_FEATURE+" TEXT, "+
			SOURCE_FEATURE+" TEXT, "+
			IS_DELETE_FEATURE+" TEXT, "+
			SOURCE_TYPE_FEATURE+" TEXT, "+
			VERSION_FEATURE+" TEXT, "+
			RELEASE_CHANNEL_FEATURE+" TEXT, "+
			THIRDID_FEATURE+" TEXT, "+
			UPDATETIME_FEATURE+" TEXT, "+
			RECORDTIME_FEATURE+ " TEXT, "+
			SALES_CHANNEL_FEATURE+" TEXT "+
		" ) ";
	}

	public static String getDropTableSql(){
		// IF EXISTS keeps the drop from failing when the table was never created.
		return "DROP TABLE IF EXISTS "+TABLE_NAME;
	}
	
	/**
	 * 保存用户登录信息
	 * @param userInfo
	 * @return 保存成功返回1 失败返回0
	 */
	public final int saveUserInfo(UserInfo2 userInfo) {
		int result = 0;
		try {
			
			// An id above 0 means the account already has a row; 0 covers both no match and a
			// failed lookup.
			int id = findIdByAccount(userInfo);
			if (id > 0) {// 若账号已存在，更新登录信息
				// An update that touches no row returns 0 without falling back to an insert.
				if (updateUserInfoById(userInfo, id + "") <= 0) {
					return result;
				}
			} else {// 若账号不存在，插入用户登录信息
				ContentValues values = new ContentValues();
				values = buildContentValues(userInfo);
				// The result becomes 1 once the insert call returns without throwing.
				database.insert(TABLE_NAME, null, values);
			}
			result = 1;
		} catch (Exception ex) {
			// Exceptions go to handleError, and the result stays 0.
			handleError(ex);
		}
		return result;
	}
	
	/**
	 * 获取最近一次登录用户信息
	 */
	public final UserInfo2 getLastUserInfo() {
		UserInfo2 userInfo = null;
		// Sorts by the last login stamp that buildContentValues writes on every save, newest
		// first; limit 0,1 skips no rows and takes one.
		String sql = "SELECT * FROM " + TABLE_NAME
				+ " ORDER BY " + LAST_LOGIN_TIME_FEATURE + " DESC limit 0,1";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			// An empty table leaves userInfo null.
			if (cursor.moveToNext()) {
				userInfo = new UserInfo2();
				// Columns that buildContentValues never writes, such as photo id, state, grade and
				// version, come back as whatever the row holds, NULL for a row that this class
				// only ever inserted.
				userInfo.setAccount(cursor.getString(cursor.getColumnIndex(ACCOUNT_FEATURE)));
				userInfo.setBalance(cursor.getString(cursor.getColumnIndex(BALANCE_FEATURE)));
				userInfo.setCreateTime(cursor.getString(cursor.getColumnIndex(CREATE_TIME_FEATURE)));
				userInfo.setEmail(cursor.getString(cursor.getColumnIndex(EMAIL_FEATURE)));
				userInfo.setGrade(cursor.getInt(cursor.getColumnIndex(GRADE_FEATURE)));
				userInfo.setIsDelete(cursor.getString(cursor.getColumnIndex(IS_DELETE_FEATURE)));
				userInfo.setMobile(cursor.getString(cursor.getColumnIndex(MOBILE_FEATURE)));
				userInfo.setNickName(cursor.getString(cursor.getColumnIndex(NICK_NAME_FEATURE)));
				userInfo.setPassword(cursor.getString(cursor.getColumnIndex(PASSWORD_FEATURE)));
				userInfo.setPhotoId(cursor.getString(cursor.getColumnIndex(PHOTO_ID_FEATURE)));
				userInfo.setReleaseChannel(cursor.getString(cursor.getColumnIndex(RELEASE_CHANNEL_FEATURE)));
				userInfo.setSalesChannel(cursor.getString(cursor.getColumnIndex(SALES_CHANNEL_FEATURE)));
				userInfo.setScore(cursor.getString(cursor.getColumnIndex(SCORE_FEATURE)));
				userInfo.setSource(cursor.getString(cursor.getColumnIndex(SOURCE_FEATURE)));
				userInfo.setSourceType(cursor.getInt(cursor.getColumnIndex(SOURCE_TYPE_FEATURE)));
				userInfo.setState(cursor.getString(cursor.getColumnIndex(STATE_FEATURE)));
				userInfo.setThirdId(cursor.getString(cursor.getColumnIndex(THIRDID_FEATURE)));
				userInfo.setTotalMoney(cursor.getString(cursor.getColumnIndex(TOTAL_MONEY_FEATURE)));
				userInfo.setTotalScore(cursor.getString(cursor.getColumnIndex(TOTAL_SCORE_FEATURE)));
				userInfo.setUserId(cursor.getString(cursor.getColumnIndex(USER_ID_FEATURE)));
				userInfo.setVersion(cursor.getString(cursor.getColumnIndex(VERSION_FEATURE)));
				
			}
		} catch (Exception ex) {
			handleError(ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return userInfo;
	}
	
	
	/**
	 * 根据账号查询用户记录
	 * @param userInfo
	 * @return 0查询不到账号对应记录;其它为账号对应记录ID
	 */
	private int findIdByAccount(UserInfo2 userInfo) {
		int id = 0;
		String sql = "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE "
				+ ACCOUNT_FEATURE + " = ?";
		Cursor cursor = null;
		try {
			// String.valueOf turns a null account into the text null, so the query still runs.
			cursor = database.rawQuery(sql, new String[] { String.valueOf(userInfo.getAccount()) });
			if (cursor.moveToFirst()) {
				// If several rows share the account, the loop leaves the id of the last row read.
				do {
					id = cursor.getInt(cursor.getColumnIndex(_ID));
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			handleError(ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 根据记录id更新指定用户登录信息
	 * @param userInfo
	 * @param id
	 * @return 更新的记录数
	 */
	private int updateUserInfoById(UserInfo2 userInfo, String id) {
		int count = 0;
		ContentValues values = new ContentValues();
		values = buildContentValues(userInfo);
		try {
			// The id string is bound to the placeholder; the return is the number of rows changed,
			// 0 when no row has that id.
			count = database.update(TABLE_NAME, values, _ID + "=?",
					new String[] { id });
		} catch (Exception ex) {
			handleError(ex);
		}
		return count;
	}
	
	/**
	 * 创建用户登录账户字段
	 * @param userInfo
	 */
	private static ContentValues buildContentValues(UserInfo2 userInfo) {
		// Only these fields are written; on update the columns left out keep their stored values,
		// and on insert they stay NULL.
		ContentValues values = new ContentValues ();
		values.put(USER_ID_FEATURE, userInfo.getUserId());
		values.put(ACCOUNT_FEATURE, userInfo.getAccount());
		values.put(TOTAL_MONEY_FEATURE, userInfo.getTotalMoney());
		values.put(BALANCE_FEATURE, userInfo.getBalance());
		values.put(CREATE_TIME_FEATURE, userInfo.getCreateTime());
		values.put(EMAIL_FEATURE, userInfo.getEmail());
		// Stamped with the current time rather than a value from userInfo; getLastUserInfo orders
		// by this column.
		values.put(LAST_LOGIN_TIME_FEATURE, System.currentTimeMillis());
		values.put(PASSWORD_FEATURE, userInfo.getPassword());
		values.put(SOURCE_FEATURE, userInfo.getSource());
		
		values.put(MOBILE_FEATURE, userInfo.getMobile());
		values.put(NICK_NAME_FEATURE, userInfo.getNickName());
		values.put(SCORE_FEATURE, userInfo.getScore());
		values.put(TOTAL_SCORE_FEATURE, userInfo.getTotalScore());
		values.put(THIRDID_FEATURE, userInfo.getThirdId());
		return values;
	}
}
