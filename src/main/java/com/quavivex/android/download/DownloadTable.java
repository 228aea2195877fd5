package com.quavivex.android.download;

import android.net.Uri;

/**
 * The table of download records kept by DownloadProvider: one row per download, its state and
 * sizes, plus the columns data0 to data18 that the application fills with what it needs to know
 * of the download (the book id, its name, ...). Every write stamps times_tamp.
 */
public final class DownloadTable {

	public static final String AUTHORITY = "com.quavivex.android.sfreader.downloads";
	public static final String TABLE_NAME = "downloads";
	public static final Uri contentUri = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

	public static final String ID = "id";
	/** 下载状态：0等待，1下载中，2暂停，3完成，4失败 */
	public static final String STATE = "state";
	/** 下载地址；应用写在data1中 */
	public static final String URL = "data1";
	public static final String FILE_NAME = "file_name";
	public static final String FILE_PATH = "file_path";
	public static final String FILE_BYTE_SIZE = "file_byte_size";
	public static final String FILE_BYTE_CURRENT_SIZE = "file_byte_current_size";
	public static final String MIME_TYPE = "mime_type";
	public static final String FLAGS = "flags";
	/** 1表示已被删除，下载中的任务随即停止 */
	public static final String DELETED = "deleted";
	/** 最后一次修改的时间，毫秒 */
	public static final String TIMES_TAMP = "times_tamp";
	/** 应用自定义的列data0到data18 */
	public static final int DATA_COLUMN_COUNT = 19;

	public static final int STATE_WAITING = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_FINISHED = 3;
	public static final int STATE_FAILED = 4;

	private DownloadTable() {
	}

	static String createTableSql() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
				.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append(STATE).append(" INTEGER DEFAULT 0, ")
				.append(FILE_NAME).append(" TEXT, ")
				.append(FILE_PATH).append(" TEXT, ")
				.append(FILE_BYTE_SIZE).append(" INTEGER DEFAULT 0, ")
				.append(FILE_BYTE_CURRENT_SIZE).append(" INTEGER DEFAULT 0, ")
				.append(MIME_TYPE).append(" TEXT, ")
				.append(FLAGS).append(" INTEGER DEFAULT 0, ")
				.append(DELETED).append(" INTEGER DEFAULT 0, ")
				.append(TIMES_TAMP).append(" INTEGER DEFAULT 0");
		for (int i = 0; i < DATA_COLUMN_COUNT; i++) {
			sql.append(", data").append(i).append(" TEXT");
		}
		return sql.append(")").toString();
	}
}
