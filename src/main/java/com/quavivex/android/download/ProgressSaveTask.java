/*
 * Saves progress for one download id by reposting itself on the manager's handler every 1000 ms
 * interval, and stops once the id leaves the downloads map or the state is no longer 0 or 1. Two
 * saves run side by side: updateDownloadInfo about every third run if the size grew, and
 * saveProgress whenever isSaveDue agrees and the total size is nonzero.
 */
package com.quavivex.android.download;

final class ProgressSaveTask implements Runnable {
	final DownloadManager manager;
	/** 记录下载大小 */
	long minSize = 0;
	/** 最后一次存储的下载大小 */
	long lastSize = 0;
	/** 经历时间 */
	long elapsed = 0;
	/** 存储时间间隔 */
	long interval = 1000;
	/** 阈值 */
	long threshold = 2000;
	/** 下载标识 */
	long id;

	private ProgressSaveTask(DownloadManager paramDownloadManager, long paramLong) {
		this.manager = paramDownloadManager;
		this.id = paramLong;
	}

	ProgressSaveTask(DownloadManager paramDownloadManager, long paramLong, byte paramByte) {
		this(paramDownloadManager, paramLong);
	}

	@Override
	public final void run() {
		if (!this.manager.downloads.containsKey(Long.valueOf(this.id))) {
			new StringBuilder("\u9000\u51fa\u5b9a\u65f6\u5237\u65b0  ID\uff1a ").append(
					this.id);
			return;
		}
		DownloadInfo localDownloadInfo = this.manager.downloads
				.get(Long.valueOf(this.id));
		if (localDownloadInfo == null) {
			new StringBuilder("\u9000\u51fa\u5b9a\u65f6\u5237\u65b0  ID\uff1a ").append(
					this.id);
			return;
		}
		if ((localDownloadInfo.state != 0) && (localDownloadInfo.state != 1)) {
			new StringBuilder("\u9000\u51fa\u5b9a\u65f6\u5237\u65b0  ID\uff1a ").append(
					this.id);
			return;
		}
		// A size that has dropped below either mark, for example lastSize 5000 with currentSize 0,
		// resets both marks to the current size so growth is measured from there.
		if ((localDownloadInfo.currentSize < this.minSize)
				|| (localDownloadInfo.currentSize < this.lastSize)) {
			this.minSize = localDownloadInfo.currentSize;
			this.lastSize = localDownloadInfo.currentSize;
		}
		if (this.elapsed >= this.threshold) {
			if (this.minSize < localDownloadInfo.currentSize) {
				new StringBuilder(
						"\u5b9a\u65f6 :").append(this.elapsed)
						.append("\u540e\u4fdd\u5b58\u4e0b\u8f7d\u5355\u5143  ID\uff1a ")
						.append(this.id);
				DownloadManager.updateDownloadInfo(this.manager, localDownloadInfo);
				this.minSize = localDownloadInfo.currentSize;
			}
			// Setting -interval lets the addition below bring elapsed back to 0, so with 1000 and
			// 2000 the counter goes 1000, 2000, fires, then 0 again: once every third run.
			this.elapsed = (-this.interval);
		}
		if (DownloadManager.isSaveDue(localDownloadInfo.currentSize,
				this.lastSize, localDownloadInfo.totalSize)
				&& localDownloadInfo.totalSize != 0L) {
			DownloadManager.saveProgress(this.manager, localDownloadInfo);
			this.lastSize = localDownloadInfo.currentSize;
		}
		this.elapsed += this.interval;
		this.manager.handler.postDelayed(this, this.interval);
	}
}
