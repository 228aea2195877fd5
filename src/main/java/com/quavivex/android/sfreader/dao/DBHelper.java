/*
 * Creates and migrates the app's SQLite file at schema version 11 through SQLiteOpenHelper, which
 * calls onCreate for a new file, onUpgrade for an older one and onDowngrade for a newer one. Most
 * table DDL comes from the DAO classes' static SQL builders.
 */
package com.quavivex.android.sfreader.dao;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

/**
 * 数据库帮助类
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * 名称
	 */
	protected static final String NAME = "surfingReader.db";

	/**
	 * 版本
	 */
	protected static final int VERSION = 11;

	/**
	 * @param context
	 */
	public DBHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table drm_data (_id integer primary key autoincrement, content_id text, user_id VARCHAR(50), content_ticket blob, product_ticket blob);");
		db.execSQL(SearchRecordDao.createTableSql());
		db.execSQL(WebViewUrlDao.buildCreateTableSql());
		db.execSQL(CatalogCacheDao.createTableSql());
		db.execSQL(NotifyRecordDao.createTableSql());
		// 创建新跃用户的表
		db.execSQL( UserInfoLeYueDB.getDropTableSql());
		db.execSQL( UserInfoLeYueDB.getCreateTableSql());
		// 创建天翼用户记录的表
		db.execSQL( TianYiUserInfoDB.getDropTableSql());
		db.execSQL( TianYiUserInfoDB.getCreateTableSql());
		// 创建离线订单记录的表
		db.execSQL(OrderOfflineDao.createTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each block adds what its version introduced; a file at version 8 runs all three blocks,
		// one at version 10 only the last.
		if(oldVersion < 9){
			db.execSQL(CatalogCacheDao.createTableSql());
		}
		if (oldVersion < 10) {
			db.execSQL(NotifyRecordDao.createTableSql());
		}
		if (oldVersion < 11) {
			// 创建新跃用户的表
			db.execSQL( UserInfoLeYueDB.getDropTableSql());
			db.execSQL( UserInfoLeYueDB.getCreateTableSql());
			// 创建天翼用户记录的表
			db.execSQL( TianYiUserInfoDB.getDropTableSql());
			db.execSQL( TianYiUserInfoDB.getCreateTableSql());
			// 创建离线订单记录的表
			db.execSQL(OrderOfflineDao.createTableSql());
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 0 rebuilds the schema through onCreate; a real downgrade goes to the
		// SQLiteOpenHelper default, which throws, and any other pair reruns the upgrade steps.
		if (newVersion == 0) {
			onCreate(db);
		} else {
			if (oldVersion > newVersion) {
				super.onDowngrade(db, oldVersion, newVersion);
			} else {
				onUpgrade(db, oldVersion, newVersion);
			}
		}
	}
}
