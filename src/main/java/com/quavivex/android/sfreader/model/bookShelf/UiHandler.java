package com.quavivex.android.sfreader.model.bookShelf;

import android.os.Handler;
import android.os.Message;

/**
 * Download messages of BookShelfViewModel: its items do not show downloads, so a change of a
 * download's state (what 1) reads the shelf again; progress (what 0) changes nothing.
 */
final class UiHandler extends Handler {
	final BookShelfViewModel viewModel;

	UiHandler(BookShelfViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			viewModel.onStart();
		}
	}
}
