/*
 * Triggers the view model's read-button click; DownloadBatchRunnable posts it to the UI thread
 * when the book already exists locally.
 */
package com.quavivex.android.sfreader.model.contentinfo;

final class ReadButtonClickRunnable implements Runnable {
	final DownloadBatchRunnable batchRunnable;

	ReadButtonClickRunnable(DownloadBatchRunnable receiver) {
		this.batchRunnable = receiver;
	}

	@Override
	public final void run() {
		this.batchRunnable.viewModel.performReadBtnClick();
	}
}
