/*
 * Opens voice_favorite.db at schema version 1 and creates the voice_favorite table, keyed by user
 * and content id, on first use; upgrades change nothing.
 */
package com.quavivex.android.sfreader.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VoiceFavoriteDB extends SQLiteOpenHelper {
	
	public VoiceFavoriteDB(Context context) {
		super(context, "voice_favorite.db", null, 1);
	}
	
	/**
	 * 创建新的表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE voice_favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, content_id TEXT, author_name TEXT, content_name TEXT, logo_url TEXT, date INTEGER, upate_count INTEGER DEFAULT 0);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int upgradeVersion, int currentVersion) {
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int currentVersion, int lowerVersion) {
		// Version 0 recreates the table, a true downgrade goes to the framework default, which
		// throws, and other pairs fall through to the empty onUpgrade.
		if(lowerVersion == 0){
			onCreate(db);
		}else if(currentVersion > lowerVersion){
			super.onDowngrade(db, currentVersion, lowerVersion);
		}else{
			onUpgrade(db, currentVersion, lowerVersion);
		}
	}
}
