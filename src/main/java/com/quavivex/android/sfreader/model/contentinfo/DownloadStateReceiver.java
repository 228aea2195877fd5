/*
 * Relays download broadcasts to the view model's handler, so state and progress updates are
 * handled on the handler's thread. Before relaying, it looks up the book's download record if the
 * view model has none yet.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.util.Logger2;

final class DownloadStateReceiver extends BroadcastReceiver {
    final ContentInfoViewModelLeyue viewModel;

    private DownloadStateReceiver(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
        this.viewModel = paramContentInfoViewModelLeyue;
    }

    /**
     * The byte argument is ignored; this overload only calls the private constructor.
     */
    DownloadStateReceiver(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue, byte paramByte) {
        this(paramContentInfoViewModelLeyue);
    }

    public final void onReceive(Context paramContext, Intent paramIntent) {
        if ((this.viewModel.mDownloadInfo == null) && (this.viewModel.mContentInfo != null)) {
            this.viewModel.mDownloadInfo =
                    DownloadPresenterLeyue.getDownloadByKey(this.viewModel.mContentInfo.getBookId());
            Logger2.logError("----onReceive----");
        }
        // A state-change intent becomes message what 1 and a progress intent becomes what 0, each
        // carrying the whole intent as obj; other actions are dropped.
        if (paramIntent.getAction().equals("com.quavivex.action.downloadStateChange")) {
            Message localMessage2 = new Message();
            localMessage2.what = 1;
            localMessage2.obj = paramIntent;
            this.viewModel.mHandler.sendMessage(localMessage2);
            return;
        }
        if (paramIntent.getAction().equals("com.quavivex.action.downloadProgressChange")) {
            Message localMessage1 = new Message();
            localMessage1.what = 0;
            localMessage1.obj = paramIntent;
            this.viewModel.mHandler.sendMessage(localMessage1);
        }
    }
}
