/*
 * Holds one download's record as mutable fields: copyFrom overwrites every field from another
 * record, and equality depends on the id alone.
 */
package com.quavivex.android.download;

/**
 * 下载辅助信息实体类
 * 
 */
final class DownloadInfo {
	long id;
	
	String url;

	String filePath;
	/** 当前下载状态 */
	int state;
	/** 文件大小 */
	long totalSize;
	/** 当前下载过的字节数 */
	long currentSize;
	/** 数据类型 */
	String mimeType;
	/** 附加属性 */
	int flags;
	/** 是否已经被删除 */
	boolean deleted = false;

	DownloadInfo(long id, String url, String filePath, int state,
			long totalSize, long currentSize, String mimeType,
			int flags, int deleted) {
		this.id = id;
		this.url=url;
		this.filePath = filePath;
		this.state = state;
		this.totalSize = totalSize;
		this.currentSize = currentSize;
		this.mimeType = mimeType;
		this.flags = flags;
		// The deleted flag arrives as an int: 0 gives false, 1 gives true, and any other value
		// keeps the default false.
		if (deleted == 0)
			this.deleted = false;
		if (deleted == 1)
			this.deleted = true;
	}

	final void copyFrom(DownloadInfo paramDownloadInfo) {
		this.id = paramDownloadInfo.id;
		this.url=paramDownloadInfo.url;
		this.filePath = paramDownloadInfo.filePath;
		this.state = paramDownloadInfo.state;
		this.totalSize = paramDownloadInfo.totalSize;
		this.currentSize = paramDownloadInfo.currentSize;
		this.mimeType = paramDownloadInfo.mimeType;
		this.flags = paramDownloadInfo.flags;
		this.deleted = paramDownloadInfo.deleted;
	}

	/**
	 * A Long equal to the id also counts as equal, so equals(Long.valueOf(7)) is true for the
	 * record with id 7; other fields are never compared.
	 */
	@Override
	public final boolean equals(Object paramObject) {
		if (((paramObject instanceof Long))
				&& (((Long) paramObject).longValue() == this.id))
			return true;
		if ((paramObject instanceof DownloadInfo))
			return ((DownloadInfo) paramObject).id == this.id;
		return false;
	}
}
