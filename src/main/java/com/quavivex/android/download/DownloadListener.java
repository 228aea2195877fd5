package com.quavivex.android.download;

import android.content.Context;

/**
 * Told by the download service of what happens to the downloads. Every method does nothing
 * unless overridden.
 */
public interface DownloadListener {

	/**
	 * The download service has started; context is the service.
	 */
	default void onServiceCreate(Context context) {
	}

	/**
	 * The download service is stopping.
	 */
	default void onServiceDestroy() {
	}

	/**
	 * A download has taken a new state (see DownloadTable.STATE_*).
	 */
	default void onStateChanged(long id, int state) {
	}

	/**
	 * A download has saved its progress.
	 */
	default void onProgress(long id, long currentSize, long totalSize) {
	}

	/**
	 * A download has failed; error may be null.
	 */
	default void onError(long id, Exception error) {
	}
}
