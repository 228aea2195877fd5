/*
 * Runs the shelf view model's onStart again whenever the system bookmark update broadcast arrives,
 * so the shelf is reloaded.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The system bookmarks changed (ACTION_SYSTEM_BOOKMARK_UPDATE): the shelf is read again.
 */
final class BookMarkReceiver extends BroadcastReceiver {
	final BookShelfViewModel viewModel;

	BookMarkReceiver(BookShelfViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null intent or any other action does nothing.
		if (intent != null && BookShelfViewModel.ACTION_SYSTEM_BOOKMARK_UPDATE.equals(intent.getAction())) {
			viewModel.onStart();
		}
	}
}
