/*
 * Base for classes that use the shared database: the constructor builds a DBHelper but opens
 * nothing, openDatabase fills the protected database field, and subclasses query that field
 * directly, so openDatabase must succeed before their methods run. handleError logs a failure and
 * reopens.
 */
package com.quavivex.android.sfreader.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quavivex.android.util.Logger2;

/**
 * 数据库访问基类
 */
public abstract class DBHandler {

	/**
	 * 上下文对象
	 */
	protected Context context = null;
	
	/**
	 * 数据库帮助类
	 */
	protected DBHelper helper = null;
	
	/**
	 * 数据库对象
	 */
	protected SQLiteDatabase database = null;
	
	/**
	 * 打开数据库
	 */
	public final boolean openDatabase() {
		boolean ret = true;
		try {
			// 如果为空则重新创建一个
			if (database == null) {
				database = helper.getWritableDatabase();
			}
			// 如果已关闭则重新打开
			else if (!database.isOpen()) {
				database = null;
				database = helper.getWritableDatabase();
			}
		} catch (Throwable e) {
			// On failure any half-open connection is closed; database then stays non-null but
			// closed, so the next call takes the reopen branch.
			ret = false;
			e.printStackTrace();
			// 发生异常关闭数据库连接
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return ret;
	}
	
	
	public DBHandler(Context context) {
		super();
		this.context = context;
		this.helper = new DBHelper(context);
	}


	public final void handleError(Throwable t) {
		Logger2.logException("DBException", t);
		openDatabase();
	}
}
