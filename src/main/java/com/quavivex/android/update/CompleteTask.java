/*
 * Runs on the main thread when a download finishes: clears the notification, then notifies the
 * manager (background) or sends message 2 (foreground).
 */
package com.quavivex.android.update;

final class CompleteTask implements Runnable {
    final DownloadThread owner;

    CompleteTask(DownloadThread downThread) {
        owner = downThread;
    }

    public final void run() {
        owner.clearNotification();
        if(!owner.foreground)
            DownloadManager.getInstance().onDownloadComplete(owner.info);
        else
        	owner.uiHandler.sendEmptyMessage(2);
        owner.notification = null;
    }
}
