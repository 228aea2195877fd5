/*
 * Reloads a comment panel when its refresh broadcast arrives: onReceive clears the panel's view
 * model and starts it again, so the list is fetched from scratch.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CommentRefreshReceiver extends BroadcastReceiver {

	final BookCommentLatestPanelView panel;

	CommentRefreshReceiver(BookCommentLatestPanelView panel) {
		this.panel = panel;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		panel.viewModel.clear();
		panel.viewModel.onStart();
	}
}
