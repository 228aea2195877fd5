/*
 * Supplies the CREATE TABLE statement for the catalog cache, keyed by book id, so each book keeps
 * at most one cached catalog.
 */
package com.quavivex.android.sfreader.dao;

/**
 * 书籍目录缓存表
 */
public final class CatalogCacheDao {

	private static final String TABLE_NAME = "catalog_cache";
	static final String COL_BOOK_ID = "book_id";
	static final String COL_CATALOG = "catalog";
	static final String COL_TIME = "cache_time";

	public static final String createTableSql() {
		return "CREATE TABLE " + TABLE_NAME + " ( "
				+ COL_BOOK_ID + " VARCHAR(50) NOT NULL PRIMARY KEY, "
				+ COL_CATALOG + " TEXT, "
				+ COL_TIME + " VARCHAR(50)"
				+ " )";
	}
}
