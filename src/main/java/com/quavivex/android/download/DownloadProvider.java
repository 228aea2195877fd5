/*
 * Stores download records in one SQLite table and serves them through the content resolver.
 * Queries, updates and deletes pass through whereWithId, so a uri ending in a row id limits them
 * to that row; inserts ignore the uri and go to the same table. DatabaseHelper opens the database
 * lazily, on the first read or write. Cursors watch the collection uri, and notifyChange signals
 * only that uri, so a successful write to any row refreshes every open cursor.
 */
package com.quavivex.android.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the download records (see DownloadTable) in a database of their own. Every insert and
 * update stamps the row's times_tamp, and every change is told to the observers of
 * CONTENT_URI.
 */
public class DownloadProvider extends ContentProvider {

	public static final Uri CONTENT_URI = DownloadTable.contentUri;

	private static final String DATABASE_NAME = "downloads.db";
	private static final int DATABASE_VERSION = 1;

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return isItemUri(uri) ? "vnd.android.cursor.item/vnd.quavivex.download"
				: "vnd.android.cursor.dir/vnd.quavivex.download";
	}

	private static boolean isItemUri(Uri uri) {
		// The collection uri has one path segment, the table name, so a second one, as in
		// .../downloads/5, marks a single row.
		return uri.getPathSegments().size() > 1;
	}

	/**
	 * A uri ending in an id restricts the selection to that row.
	 */
	private static String whereWithId(Uri uri, String selection) {
		if (!isItemUri(uri)) {
			return selection;
		}
		// parseId reads the last segment as a number: .../downloads/5 with selection state = 0
		// gives id = 5 AND (state = 0). The parentheses keep an OR in the caller's selection from
		// widening past the id.
		String idWhere = DownloadTable.ID + " = " + ContentUris.parseId(uri);
		return selection == null || selection.length() == 0 ? idWhere : idWhere + " AND (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(DownloadTable.TABLE_NAME, projection, whereWithId(uri, selection), selectionArgs, null,
				null, sortOrder);
		if (cursor == null) {
			return null;
		}
		cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
		return new DownloadCursorWrapper(this, cursor);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Copied so the timestamp does not change the caller's values; null values give a row of
		// column defaults plus the stamp.
		ContentValues row = values != null ? new ContentValues(values) : new ContentValues();
		row.put(DownloadTable.TIMES_TAMP, System.currentTimeMillis());
		long id = helper.getWritableDatabase().insert(DownloadTable.TABLE_NAME, null, row);
		// SQLiteDatabase.insert returns -1 on failure; then null is returned and observers are not
		// told.
		if (id < 0) {
			return null;
		}
		notifyChange();
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = 0;
		// Read once, so every row of the batch gets the same times_tamp.
		long now = System.currentTimeMillis();
		db.beginTransaction();
		try {
			for (ContentValues value : values) {
				ContentValues row = value != null ? new ContentValues(value) : new ContentValues();
				row.put(DownloadTable.TIMES_TAMP, now);
				// A failed row is skipped and not counted, yet the batch still commits; only an
				// exception skips setTransactionSuccessful and rolls everything back.
				if (db.insert(DownloadTable.TABLE_NAME, null, row) >= 0) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// One notification for the whole batch, none if nothing was inserted.
		if (count > 0) {
			notifyChange();
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		ContentValues row = new ContentValues(values);
		// Replaces any times_tamp the caller passed, on every matched row.
		row.put(DownloadTable.TIMES_TAMP, System.currentTimeMillis());
		int count = helper.getWritableDatabase().update(DownloadTable.TABLE_NAME, row, whereWithId(uri, selection),
				selectionArgs);
		if (count > 0) {
			notifyChange();
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// With the collection uri and no selection, every record is deleted.
		int count = helper.getWritableDatabase().delete(DownloadTable.TABLE_NAME, whereWithId(uri, selection),
				selectionArgs);
		if (count > 0) {
			notifyChange();
		}
		return count;
	}

	private void notifyChange() {
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
	}

	private static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DownloadTable.createTableSql());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Discards all records and recreates an empty table; runs only once DATABASE_VERSION
			// is raised above the stored version.
			db.execSQL("DROP TABLE IF EXISTS " + DownloadTable.TABLE_NAME);
			onCreate(db);
		}
	}
}
