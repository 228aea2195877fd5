/*
 * Runnable that starts downloading the update described by the given UpdateInfo, using the main
 * activity as context.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.update.DownloadManager;
import com.quavivex.android.update.UpdateInfo;

final class DelayedInitTask implements Runnable {
    DelayedInitTask(MainActivity activity, UpdateInfo info) {
        this.activity = activity;
        this.updateInfo = info;
    }

    public final void run() {

        // Reset comes first, so the download starts from fresh manager state.
        DownloadManager.reset();
        DownloadManager.startDownload(activity, updateInfo);
    }

    final MainActivity activity;
    private final UpdateInfo updateInfo;
}
