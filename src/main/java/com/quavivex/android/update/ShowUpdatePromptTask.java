/*
 * Reports a failed download on the main thread. In background mode it posts a notification whose
 * intent opens the target class with action type 3 and the update info. In foreground mode it
 * sends message 3 to the UI handler.
 */
package com.quavivex.android.update;

import android.content.Intent;

final class ShowUpdatePromptTask implements Runnable {
    final DownloadThread owner;

    ShowUpdatePromptTask(DownloadThread downThread) {
        owner = downThread;
    }

    public final void run() {
        if(!owner.foreground) {
            UpdateConfig config = DownloadManager.getConfig();
            Intent intent = new Intent(owner.context, config.targetClass);
            intent.putExtra("ACTION_TYPE", 3);
            intent.putExtra("EXTRA_UPDATE_INFO", owner.info);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.notification = config.notificationFactory.createNotification(owner.context, intent);
            owner.refreshNotification();
        }
        else {
            owner.uiHandler.sendEmptyMessage(3);
        }
        // With the notification cleared, a later refreshNotification posts nothing until a new one
        // is built.
        owner.notification = null;
    }
}
