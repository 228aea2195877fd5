/*
 * Applies download events, keyed by download id, to the matching DownloadInfo in the manager's
 * downloads map; an unknown id changes nothing. onProgress records sizes and moves a state-0
 * download to state 1 once, persisting and broadcasting that change. shouldContinue answers
 * whether the transfer should go on. onCancel sets state 3, so every later shouldContinue call
 * returns false.
 */
package com.quavivex.android.download;

import android.content.Intent;

final class DownloadCallbackImpl implements DownloadCallback {
	final DownloadManager manager ;

	private DownloadCallbackImpl(DownloadManager paramDownloadManager) {
		this.manager = paramDownloadManager;
	}

	DownloadCallbackImpl(DownloadManager paramDownloadManager, byte paramByte) {
		this(paramDownloadManager);
	}

	@Override
	public final void onProgress(long paramLong1, long paramLong2,
			long paramLong3) {
		DownloadInfo localDownloadInfo = this.manager.downloads
				.get(Long.valueOf(paramLong1));
		if (localDownloadInfo != null) {
			// The second argument becomes currentSize, capped at the third, which becomes
			// totalSize: 1200 against 1000 stores 1000.
			localDownloadInfo.currentSize = paramLong3 < paramLong2 ? paramLong3
					: paramLong2;
			localDownloadInfo.totalSize = paramLong3;
			// Only the first progress event of a state-0 download persists the record and sends
			// the state-change broadcast; later events just save progress.
			if (localDownloadInfo.state == 0) {
				localDownloadInfo.state = 1;
				DownloadManager.updateDownloadInfo(this.manager, localDownloadInfo);
				Intent localIntent = new Intent("com.quavivex.action.downloadStateChange");
				localIntent.putExtra("id", localDownloadInfo.id);
				localIntent.putExtra("file_byte_current_size",
						localDownloadInfo.state);
				this.manager.context.sendBroadcast(localIntent);
			}
			DownloadManager.saveProgress(this.manager, localDownloadInfo);
		}
	}

	@Override
	public final boolean shouldContinue(long paramLong1, long paramLong2,
			long paramLong3) {
		boolean i = false;
		DownloadInfo localDownloadInfo = this.manager.downloads
				.get(Long.valueOf(paramLong1));
		if (localDownloadInfo == null)
			return i;
		localDownloadInfo.currentSize = paramLong3 < paramLong2 ? paramLong3
				: paramLong2;
		localDownloadInfo.totalSize = paramLong3;
		// Continue only while the state is 0 or 1, the record is not marked deleted and the
		// manager is still running.
		if (((localDownloadInfo.state == 0) || (localDownloadInfo.state == 1))
				&& (!(localDownloadInfo.deleted)) && (this.manager.running))
			return true;
		if (localDownloadInfo.state != 3) {
			new StringBuilder(" \u4efb\u52a1\u88ab\u7528\u6237\u7ec8\u6b62  ID \uff1a").append(paramLong1).append("mState :").append(localDownloadInfo.state).append("isDelete :").append(localDownloadInfo.deleted);
		}
		// Progress is saved before returning false, so the stopped position is kept.
		DownloadManager.saveProgress(this.manager, localDownloadInfo);
		new StringBuilder("\u72b6\u6001\u4fee\u6539     \u5e76\u51c6\u5907\u9000\u51fa ID\uff1a").append(localDownloadInfo.id)
				.append("mState :").append(localDownloadInfo.state);
		return i;
	}

	@Override
	public final void onError(long paramLong, Exception paramException) {
		DownloadInfo localDownloadInfo = this.manager.downloads
				.get(Long.valueOf(paramLong));
		if ((localDownloadInfo != null) && (paramException != null)) {
			new StringBuilder("\u4e0b\u8f7d\u65f6\u51fa\u73b0\u9519\u8bef     ID\uff1a").append(localDownloadInfo.id)
					.append("    curSize :").append(localDownloadInfo.currentSize)
					.append("  size  :").append(localDownloadInfo.totalSize)
					.append("\n").append(paramException.getMessage());
		}
	}

	@Override
	public final void onCancel(long paramLong) {
		DownloadInfo localDownloadInfo = this.manager.downloads
				.get(Long.valueOf(paramLong));
		if (localDownloadInfo != null)
			localDownloadInfo.state=3;
	}
}
