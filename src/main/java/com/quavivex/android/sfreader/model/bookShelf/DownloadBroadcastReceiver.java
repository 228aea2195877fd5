/*
 * Turns download broadcasts into messages on the view model's mHandler, each carrying the Intent
 * itself. A state change becomes what 1 and a progress change becomes what 0. UPDATE_BOOKSHELF
 * calls the view model's onStart directly, and any other action is ignored.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class DownloadBroadcastReceiver extends BroadcastReceiver {
    final BookShelfViewModelLeyue viewModel;

    private DownloadBroadcastReceiver(BookShelfViewModelLeyue viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The byte parameter is unused and only selects this constructor, which delegates to the
     * private one.
     */
    DownloadBroadcastReceiver(BookShelfViewModelLeyue viewModel, byte ignored) {
        this(viewModel);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.quavivex.action.downloadStateChange")) {
            Message message = new Message();
            message.what = 1;
            message.obj = intent;
            viewModel.mHandler.sendMessage(message);
        } else if (intent.getAction().equals("com.quavivex.action.downloadProgressChange")) {
            Message message = new Message();
            message.what = 0;
            message.obj = intent;
            viewModel.mHandler.sendMessage(message);
        } else if (intent.getAction().equals("UPDATE_BOOKSHELF")) {
            viewModel.onStart();
        }
    }
}
