package com.quavivex.android.sfreader.wifiTransfer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.quavivex.android.download.DownloadTable;
import com.quavivex.android.sfreader.entity.FileInfo;

import java.io.File;

/**
 * Puts books of the storage card on the book shelf, or takes them off: a book is a download
 * record of type VALUE_DOWNLOAD_TYPE_LOCAL that is already downloaded, keyed by its path. The
 * FileInfo gives the path in url and the name in title.
 */
public class ImportBookModel {

	/** 导入的书在下载记录中的类型 */
	public static final String DOWNLOAD_TYPE_LOCAL = "VALUE_DOWNLOAD_TYPE_LOCAL";

	private final Context context;

	public ImportBookModel(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The shelf key of the book at path.
	 */
	public static String contentIdOf(String path) {
		return "local_" + path.hashCode();
	}

	/**
	 * True when the book is on the shelf.
	 */
	public boolean hasBook(FileInfo info) {
		Cursor cursor = context.getContentResolver().query(DownloadTable.contentUri, null, "data0 = ?",
				new String[] { contentIdOf(info.url) }, null);
		boolean exists = cursor != null && cursor.moveToFirst();
		if (cursor != null) {
			cursor.close();
		}
		return exists;
	}

	/**
	 * Puts the book on the shelf; true when it is there afterwards.
	 */
	public boolean addBook(FileInfo info) {
		if (info == null || info.url == null) {
			return false;
		}
		if (hasBook(info)) {
			return true;
		}
		File file = new File(info.url);
		String name = info.title != null ? info.title : file.getName();
		int dot = name.lastIndexOf('.');
		ContentValues values = new ContentValues();
		values.put(DownloadTable.STATE, DownloadTable.STATE_FINISHED);
		values.put("data0", contentIdOf(info.url));
		values.put("data2", dot > 0 ? name.substring(0, dot) : name);
		values.put(DownloadTable.FILE_NAME, file.getName());
		values.put(DownloadTable.FILE_PATH, info.url);
		values.put(DownloadTable.FILE_BYTE_SIZE, file.length());
		values.put(DownloadTable.FILE_BYTE_CURRENT_SIZE, file.length());
		values.put("data7", DOWNLOAD_TYPE_LOCAL);
		// Bought and complete: the reader opens it whole.
		values.put("data12", "1");
		values.put("data17", "1");
		values.put("data18", "0");
		return context.getContentResolver().insert(DownloadTable.contentUri, values) != null;
	}

	/**
	 * Takes the book off the shelf; the file stays.
	 */
	public boolean deleteBook(FileInfo info) {
		if (info == null || info.url == null) {
			return false;
		}
		ContentResolver resolver = context.getContentResolver();
		return resolver.delete(DownloadTable.contentUri, "data0 = ?", new String[] { contentIdOf(info.url) }) > 0;
	}

	/**
	 * Tells the book shelf to read its books again.
	 */
	public void notifyBookShelf() {
		context.sendBroadcast(new Intent("UPDATE_BOOKSHELF").setPackage(context.getPackageName()));
	}
}
