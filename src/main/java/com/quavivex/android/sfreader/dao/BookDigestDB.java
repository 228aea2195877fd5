/*
 * Stores reading notes and bookmarks in the SQLite table book_digests, turning each
 * ReadingPosition into columns in buildContentValues and back in cursorToDigest. One lazily
 * created instance serves all callers, and saveDigest looks for an existing row before passing the
 * position to updateDigest or insertDigest. The action column holds the position's end offset and
 * works as a state flag: deleteDigest with broadcasting writes 0 there instead of removing the
 * row, and the listing queries drop rows whose value is 0. Rows whose status column (the start
 * offset) is -1 are reported as unsynced, and broadcasting writes also call BookDigestModel.
 */
package com.quavivex.android.sfreader.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.bookdigest.BookDigestModel;

import java.util.ArrayList;

public final class BookDigestDB extends SQLiteOpenHelper {
	/**
	 * Shared instance, built from the application object on the first getInstance call.
	 */
	private static BookDigestDB instance;
	private Context context;

	/**
	 * Returns the shared helper, creating it on the first call; every later call gets the same
	 * object, so all callers share one helper and its open database.
	 */
	public static BookDigestDB getInstance() {
		if (instance == null) {
			instance = new BookDigestDB(MyAndroidApplication.getInstance());
		}
		return instance;
	}

	private BookDigestDB(Context context) {
		// Database file book_digests.db at schema version 2; a file stored at version 1 runs
		// onUpgrade, and a higher stored version runs onDowngrade.
		super(context, "book_digests.db", null, 2);
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Fresh installs get every column at once, including action, status and note_id, which
		// version 1 lacked; most integer columns default to -1.
		db.execSQL("CREATE TABLE book_digests (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT, chapters_id INTEGER DEFAULT -1, user_id INTEGER DEFAULT -1, position INTEGER DEFAULT -1, count INTEGER DEFAULT -1, msg TEXT, data0 TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, date INTEGER, upate_count INTEGER DEFAULT 0, action INTEGER DEFAULT -1, status INTEGER DEFAULT -1, note_id TEXT, corlor INTEGER DEFAULT -1);");
	}

	/**
	 * 数据库旧版本
	 */
	private static final int OLD_VERSION = 1;
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 1，2两个版本仅添加字段，向上兼容
		if (oldVersion == OLD_VERSION && newVersion == 2) {
			// Each column is added only when it is missing, so running the upgrade on a table that
			// already has it does not fail with a duplicate column error.
			if (!columnExists(db, "action")) {
				db.execSQL("ALTER TABLE book_digests ADD COLUMN action INTEGER;");
			}
			if (!columnExists(db, "status")) {
				db.execSQL("ALTER TABLE book_digests ADD COLUMN status INTEGER;");
			}
			if (!columnExists(db, "note_id")) {
				db.execSQL("ALTER TABLE book_digests ADD COLUMN note_id TEXT;");
			}
		}
	}
	/**
	 * 数据库某张表是否存在指定字段
	 * @param db
	 * @param columnName
	 */
	private static boolean columnExists(SQLiteDatabase db, String columnName) {
		boolean columnExists = false;
		try {
			// Searches the CREATE statement text stored in sqlite_master; with % on both sides the
			// LIKE pattern matches when the name appears anywhere in that text, e.g. %note_id%.
			String SQL = "select * from sqlite_master where name = ? and sql like ?";
			Cursor cursor = db.rawQuery(SQL, new String[] {
				"book_digests",
				"%" + columnName + "%"
			});
			columnExists = cursor != null && cursor.moveToFirst();
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception ex) {
			// Any failure in the lookup is reported as a missing column.
			columnExists = false;
		}
		return columnExists;
	}
	/**
	 * 获取所有未同步的笔记和书签
	 */
	public final ArrayList<ReadingPosition> getUnsyncedDigests() {
		ArrayList<ReadingPosition> positionList = new ArrayList<ReadingPosition>();
		SQLiteDatabase digestDB = getReadableDatabase();
		Cursor currCursor = null;
		// Unsynced rows are those whose status column, which holds the start offset, is -1.
		final String selection = "status = -1";
		currCursor = digestDB.query("book_digests", null, selection, null, null, null, null);
		if (currCursor != null) {
			if (currCursor.moveToFirst()) {
				do {
					ReadingPosition currDigest = cursorToDigest(currCursor);
					positionList.add(currDigest);
				} while (currCursor.moveToNext());
			}
			currCursor.close();
		}
		return positionList;
	}

	private static String idClause(long offset) {
	  // Builds the where clause straight from the number, e.g. 42 gives _id=42, so callers pass no
	  // selection arguments.
	  String result = "_id=" + offset;
	  return result;
	}
	

	/**
	 * 返回指定书籍的全部笔记和书签
	 * @param contentId 书籍id
	 * @return contentId 为 null 时返回 null
	 */
	public final ArrayList<ReadingPosition> getDigestsByContentId(String contentId) {
		ArrayList<ReadingPosition> rp = new ArrayList<ReadingPosition>();
		// A null id returns null, not an empty list, so callers must check for both.
		if (contentId == null) {
			return null;
		}
		SQLiteDatabase digestDB = getReadableDatabase();
		Cursor currCursor = null;
		String selection = "";
		selection += "content_id = ?";

		currCursor = digestDB.query("book_digests", null,
				selection, new String[] { contentId }, null, null, null);
		if (currCursor != null) {
			if (currCursor.moveToFirst()) {
				do {
					ReadingPosition currDigest = cursorToDigest(currCursor);
					// Rows whose end offset (the action column) is 0 were marked deleted by
					// deleteDigest and are left out.
					if (currDigest.getEndOffset() != 0) {
						rp.add(currDigest);
					}
				} while (currCursor.moveToNext());
			}
			currCursor.close();
		}
		return rp;
	}
	/**
	 * 获取所有有效的笔记和书签
	 */
	public final ArrayList<ReadingPosition> getValidDigests() {
		ArrayList<ReadingPosition> positionList = new ArrayList<ReadingPosition>();
		SQLiteDatabase digestDB = getReadableDatabase();
		Cursor currCursor = null;

		currCursor = digestDB.query("book_digests", null, null, null, null, null, null);
		if (currCursor != null) {
			if (currCursor.moveToFirst()) {
				do {
					ReadingPosition currDigest = cursorToDigest(currCursor);
					// Keeps only rows that are not marked deleted and that have a non-empty
					// content id.
					if (currDigest.getEndOffset() != 0 && !TextUtils.isEmpty(currDigest.getTitle())) {
						positionList.add(currDigest);
					}
				} while (currCursor.moveToNext());
			}
			currCursor.close();
		}
		return positionList;
	}
	/**
	 * 查看指定id的笔记和书签
	 * @param offset id
	 */
	public final ReadingPosition getDigestById(long offset) {
		ReadingPosition rp = null;
		// Ids at or below zero return null without a query, since autoincrement ids start at 1.
		if (offset <= 0) {
			return rp;
		}
		SQLiteDatabase digestDB = getReadableDatabase();
		Cursor currCursor = null;
		String selection = "";
		selection += idClause(offset);
		currCursor = digestDB.query("book_digests", null,
				selection, null, null, null, null);
		if (currCursor != null) {
			if (currCursor.moveToFirst()) {
				// Only the first row is read; _id is the primary key, so at most one row matches.
				rp = cursorToDigest(currCursor);
			}
			currCursor.close();
		}
		return rp;
	}
	/**
	 * 保存指定的笔记和书签
	 * @param position 笔记和书签
	 */
	public final void saveDigest(ReadingPosition position) {
		if (position == null) {
			return;
		}
		boolean isExist = false;// 判断数据是否存在
		Cursor currCursor = null;
		if (position != null) {
			SQLiteDatabase digestDB = getReadableDatabase();
			String selection = "";
			String[] selectionArgs = null;
			// A positive offset is a known row id and is matched directly; otherwise the row is
			// found by content id, chapter index and page number, e.g. chapter 3, page 12 gives
			// content_id = ? AND chapters_id=3 AND position=12.
			if (position.getOffset() > 0) {
				selection = idClause(position.getOffset());
			} else {
				selection += "content_id = ?";
				selectionArgs = new String[] { String.valueOf(position.getTitle()) };
				selection += " AND chapters_id="
						+ position.getChapterIndex();
				selection += " AND position="
						+ position.getPageNo();
			}
			currCursor = digestDB.query("book_digests", null,
					selection, selectionArgs, null, null, null);
			if (currCursor != null) {
				// Any row count above zero counts as existing.
				if (currCursor.getCount() > 0) {
					isExist = true;
				} else {
					isExist = false;
				}
				currCursor.close();
			} else {
				isExist = false;
			}
		}
		// Both paths pass false, so saving never calls BookDigestModel or changes the end offset
		// in memory.
		if (isExist) {
			updateDigest(position, false);
		} else {
			insertDigest(position, false);
		}
	}

	/**
	 * 插入指定的笔记和书签
	 * @param position
	 * @param notify
	 * @return 新记录id，失败返回-1
	 */
	public final long insertDigest(ReadingPosition position, boolean notify) {
		ContentValues cv = null;
		long result = -1;
		// A null position gives null values, and the method returns -1 without touching the
		// database.
		cv = buildContentValues(position);

		if (cv == null) {
			return result;
		}

		SQLiteDatabase db = getWritableDatabase();
		result = db.insert("book_digests", null, cv);
		// the row id, by which the sync of the digest saves its state back
		position.setOffset(result);
		// Only a successful insert with notify set changes the end offset to -1 in memory, after
		// the row has already been written, and hands the position to BookDigestModel.
		if (result > 0 && notify) {
			position.setEndOffset(-1);
			BookDigestModel.getInstance().addBookDigest(position);
		}
		return result;
	}

	/**
	 * 更新指定笔记和书签信息
	 * @param position
	 * @return 更新的记录数
	 */
	public final int updateDigest(ReadingPosition position) {
		return updateDigest(position, true);
	}
	/**
	 * 更新指定笔记和书签信息
	 * @param position
	 * @param isBroadcast
	 * @return 更新的记录数
	 */
	public final int updateDigest(ReadingPosition position, boolean isBroadcast) {
		ContentValues cv = null;
		int result = 0;

		// A null position or a negative offset updates nothing and returns 0.
		if (position == null || position.getOffset() < 0) {
			return result;
		}

		cv = buildContentValues(position);
		// Overwrites every mapped column from position, matching the row by its row id.
		result = getWritableDatabase().update("book_digests", cv, idClause(position.getOffset()), null);
		if (result > 0 && isBroadcast) {
			// EndOffset != -1 更新数据
			position.setEndOffset(1);
			BookDigestModel.getInstance().updateBookDigest(position);
		}
		return result;
	}

	/**
	 * 删除指定的笔记和书签
	 * @param position 笔记和书签数据
	 * @return int 成功返回1 ，失败返回0
	 */
	public final int deleteDigest(ReadingPosition position) {
		return deleteDigest(position, true);
	}
	/**
	 * 删除指定的笔记和书签
	 * @param position 笔记和书签数据
	 * @return int 成功返回1 ，失败返回0
	 */
	public final int deleteDigest(ReadingPosition position, boolean isBroadcast) {
		int ret = 0;
		// Without broadcasting the row is removed for good, and only for offsets of 0 or more.
		if (!isBroadcast) {
			if (position != null) {
				long offset = position.getOffset();
				if (offset > -1) {
					SQLiteDatabase db = getWritableDatabase();
					ret = db.delete("book_digests", idClause(offset), null);
				}
			}
		} else {
			// EndOffset为 0，同步并删除数据
			position.setEndOffset(0);
			// The update writes 0 into the action column, so the row stays in the table but
			// getDigestsByContentId and getValidDigests skip it; passing false keeps updateDigest
			// from broadcasting an update as well.
			ret = updateDigest(position, false);
			if (ret > 0 && isBroadcast) {
				BookDigestModel.getInstance().deleteBookDigest(position);
			}
		}
		return ret;
	}

	/**
	 * Maps each field to its column; status takes the start offset and action the end offset,
	 * which the sync and listing queries test.
	 */
	private static ContentValues buildContentValues(ReadingPosition position) {
		ContentValues cv = null;
		if (position == null) {
			return cv;
		}
		cv = new ContentValues();
		cv.put("content_id", position.getTitle());
		cv.put("chapters_id", position.getChapterIndex());
		cv.put("count", position.getLineNo());
		cv.put("position", position.getPageNo());
		cv.put("corlor", position.getColor());
		cv.put("msg", position.getChapterId());
		cv.put("date", position.getTimestamp());
		cv.put("data0", position.getPageText());
		cv.put("data2", position.getEndText());
		cv.put("data1", position.getStartText());
		cv.put("data3", position.getBookmarkIndex());
		cv.put("data4", position.getBookmarkNote());
		cv.put("note_id", position.getRemark());
		cv.put("status", position.getStartOffset());
		cv.put("action", position.getEndOffset());
		return cv;
	}

	/**
	 * Reads the cursor's current row into a new ReadingPosition; the cursor must already be on a
	 * row, and every column except note_id, action and status is expected to exist.
	 */
	public static ReadingPosition cursorToDigest(Cursor currCursor) {
		ReadingPosition currDigest = new ReadingPosition();
		if (currCursor == null) {
			return null;
		}
		currDigest.setOffset(currCursor.getLong(currCursor
				.getColumnIndex("_id")));
		currDigest.setTitle(currCursor.getString(currCursor
				.getColumnIndex("content_id")));
		currDigest
		.setChapterIndex(currCursor.getInt(currCursor
				.getColumnIndex("chapters_id")));
		currDigest.setPageNo(currCursor.getInt(currCursor
				.getColumnIndex("position")));
		currDigest.setLineNo(currCursor.getInt(currCursor
				.getColumnIndex("count")));
		currDigest.setFontSize(currCursor.getInt(currCursor
				.getColumnIndex("corlor")));
		currDigest.setChapterId(currCursor.getString(currCursor
				.getColumnIndex("msg")));
		currDigest.setTimestamp(currCursor.getLong(currCursor
				.getColumnIndex("date")));
		currDigest
		.setStartText(currCursor.getString(currCursor
				.getColumnIndex("data1")));
		currDigest
		.setEndText(currCursor.getString(currCursor
				.getColumnIndex("data2")));
		currDigest
		.setPageText(currCursor.getString(currCursor
				.getColumnIndex("data0")));
		currDigest.setBookmarkIndex(currCursor.getInt(currCursor
				.getColumnIndex("data3")));
		currDigest.setBookmarkNote(currCursor.getString(currCursor
				.getColumnIndex("data4")));

		// 旧版本数据库可能没有以下字段
		int remarkIndex = currCursor
				.getColumnIndex("note_id");
		if (remarkIndex != -1) {
			currDigest.setRemark(currCursor.getString(remarkIndex));
		}
		int dot = currCursor.getColumnIndex("action");
		if (dot != -1) {
			currDigest.setEndOffset(currCursor.getInt(dot));
		}
		int statusIndex = currCursor
				.getColumnIndex("status");
		if (statusIndex != -1) {
			currDigest.setStartOffset(currCursor.getInt(statusIndex));
		}
		return currDigest;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 0 rebuilds the table, a real downgrade goes to the framework default, which
		// throws an exception, and any other pair runs onUpgrade.
		if (newVersion == 0) {
			onCreate(db);
		} else if (oldVersion > newVersion) {
			super.onDowngrade(db, oldVersion, newVersion);
		} else {
			onUpgrade(db, oldVersion, newVersion);
		}
	}
}
