package com.quavivex.android.download;

/**
 * Progress of one transfer, by download id.
 */
interface DownloadCallback {

	/**
	 * currentSize of totalSize bytes are there.
	 */
	void onProgress(long id, long currentSize, long totalSize);

	/**
	 * Asked between blocks; false stops the transfer.
	 */
	boolean shouldContinue(long id, long currentSize, long totalSize);

	void onError(long id, Exception error);

	/**
	 * The transfer is to stop.
	 */
	void onCancel(long id);
}
