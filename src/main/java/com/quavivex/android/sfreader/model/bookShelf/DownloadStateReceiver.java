/*
 * Turns the download broadcasts into work for BookShelfViewModel: progress and state intents are
 * queued on its mHandler as messages carrying the intent as obj, to be handled later on that
 * handler's looper, while a shelf update calls onStart at once.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Hands download progress (what 0) and state (what 1) broadcasts to the view model's handler;
 * "UPDATE_BOOKSHELF" reads the shelf again.
 */
final class DownloadStateReceiver extends BroadcastReceiver {
	final BookShelfViewModel viewModel;

	private DownloadStateReceiver(BookShelfViewModel viewModel) {
		this.viewModel = viewModel;
	}

	DownloadStateReceiver(BookShelfViewModel viewModel, byte ignored) {
		this(viewModel);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null intent yields a null action, which matches none of the branches because equals is
		// called on the literals.
		String action = intent != null ? intent.getAction() : null;
		if ("com.quavivex.action.downloadProgressChange".equals(action)) {
			// Message.obtain takes a pooled message with what and obj set to the intent, and
			// sendMessage queues it instead of handling it here.
			viewModel.mHandler.sendMessage(Message.obtain(viewModel.mHandler, 0, intent));
		} else if ("com.quavivex.action.downloadStateChange".equals(action)) {
			viewModel.mHandler.sendMessage(Message.obtain(viewModel.mHandler, 1, intent));
		} else if ("UPDATE_BOOKSHELF".equals(action)) {
			viewModel.onStart();
		}
	}
}
