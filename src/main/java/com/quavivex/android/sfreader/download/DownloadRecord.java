/*
 * Holds the fields of one download row as read by the manager, and treats two records as equal
 * when their download ids match.
 */
package com.quavivex.android.sfreader.download;

/** 下载记录 */
final class DownloadRecord {

	public String description;
	public String fileName;
	public long downloadId;
	public float progress;
	public int state;
	public String type;
	public int position;
	public long timestamp;
	public String path;
	public String url;

	final DownloadStateManager manager;

	private DownloadRecord(DownloadStateManager manager)
	{
		this.manager = manager;
	}

	DownloadRecord(DownloadStateManager manager, byte unused)
	{
		this(manager);
	}

	/** Equal to another record or a Long with the same download id. */
	@Override
	public final boolean equals(Object other)
	{
		// Identity is checked first; then another record or a boxed Long is matched on downloadId,
		// so a record with id 7 equals Long.valueOf(7).
		return super.equals(other) ? true : (((other instanceof DownloadRecord)) && (other != null) && (((DownloadRecord) other).downloadId == this.downloadId) ? true : ((other instanceof Long) && (other != null) && (((Long) other).longValue() == this.downloadId) ? true : false));
	}
}
