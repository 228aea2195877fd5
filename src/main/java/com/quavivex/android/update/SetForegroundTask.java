/*
 * Stores a foreground flag on the owning download thread; DownloadThread.setForeground runs it on
 * the main thread.
 */
package com.quavivex.android.update;

final class SetForegroundTask implements Runnable {
    private final boolean tag;
    final DownloadThread owner;

    SetForegroundTask(DownloadThread downThread, boolean tag) {
        owner = downThread;
        this.tag = tag;
    }

    public final void run() {
        owner.foreground = tag;
    }
}
