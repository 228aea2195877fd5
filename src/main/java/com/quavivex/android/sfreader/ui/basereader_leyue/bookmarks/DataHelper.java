/*
 * Opens the SQLite file that holds the bookmark table, creates the table from the BookMark ORM
 * mapping when the file is first created, and hands out one cached DAO for it. The DAO is built on
 * first request and dropped when the helper closes, so a request after closing builds a new one.
 * The schema version is fixed at 1.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.util.IProguardFilter;

import java.sql.SQLException;

public class DataHelper extends OrmLiteSqliteOpenHelper implements IProguardFilter {

	/**
	 * The file name under which the app's database is stored and reopened.
	 */
	public final static String DATABASE_NAME = "BookMark.db";
	private final static int DATABASE_VERSION = 1;
	private Dao<BookMark, Integer> bookMarkDao = null;

	public DataHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Errors are only printed, so a failed create leaves the file without the table and
			// later queries fail.
			TableUtils.createTable(connectionSource, BookMark.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

	}

	private boolean contains(SQLiteDatabase db, String columnName) {
		try {
			Cursor cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[] { "bookmark", "%" + columnName + "%" });
			return null != cursor && cursor.moveToFirst();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void close() {
		super.close();
		// Cleared after the parent closes, so getbookMarkDao builds a fresh DAO instead of
		// returning one tied to the closed connection.
		bookMarkDao = null;
	}

	/**
	 * Declares SQLException because the first call builds the DAO through getDao.
	 */
	public Dao<BookMark, Integer> getbookMarkDao() throws SQLException {
		if (bookMarkDao == null) {
			bookMarkDao = getDao(BookMark.class);
		}
		return bookMarkDao;
	}

}
