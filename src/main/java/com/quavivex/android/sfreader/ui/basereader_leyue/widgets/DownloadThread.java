/*
 * Background thread that copies one source stream into a cache file and hands the result back to
 * the UI thread. It first waits for the manager's pending task to clear, then opens the stream
 * through the manager's loader and copies it in 50 KB chunks. Copying stops early once the
 * manager's current download is no longer this thread. On every path a DownloadFinishedTask is
 * posted with the source, cache path and position.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class DownloadThread extends Thread {
    /** The encompassing MediaPlayerManager */
    final MediaPlayerManager player;
    /** True after the target has been successfully downloaded */
    boolean completed = false;
    /** Thread reference for checking we're still the current download */
    Thread thread = this;

    /** Source path to download */
    private final String sourcePath;
    /** Filesystem path to save to */
    private final String cachePath;
    /** Playback position handed on once the file is saved */
    private final long position;

    DownloadThread(MediaPlayerManager player, String source, String cache, long position) {

        this.player = player;
        this.sourcePath = source;
        this.cachePath = cache;
        this.position = position;
    }

    @Override
    public final void run() {
        // Polls every 100 ms until pendingTask is null; interrupts are swallowed, so the wait
        // simply continues.
        while (player.pendingTask != null) {
            try {
                sleep(100);
            } catch (InterruptedException e) {
            }
        }
        if (!isStale()) {
            try {
                InputStream input = player.streamLoader.openStream(sourcePath);
                if (input != null) {
                    try {
                    if (cachePath != null) {
                        // The false argument truncates any existing file at cachePath instead of
                        // appending to it.
                        FileOutputStream output = new FileOutputStream(cachePath,
                                false);
                        try {
                        byte[] buffer = new byte[51200];
                        while (true) {
                            int chunkSize = input.read(buffer);
                            if (-1 == chunkSize) {
                                break;
                            }
                            // Checked after each read, so a superseded download stops copying and
                            // completed stays false.
                            if (isStale()) {
                                break;
                            }
                            if (chunkSize > 0) {
                                output.write(buffer, 0, chunkSize);
                            }
                        }
                        } finally {
                            output.close();
                        }
                        // A stream that ends normally still counts only if the thread was not
                        // superseded during the final chunk.
                        if (!isStale()) {
                            completed = true;
                        }
                    }
                    } finally {
                        input.close();
                    }
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Also reached on stale, null-stream, null-cache-path and IOException paths, so the UI
        // side always runs its cleanup.
        MediaPlayerManager.getUiHandler().post(new DownloadFinishedTask(this,
                sourcePath, cachePath, position));
    }

    /**
     * Stale means the manager's currentDownload now refers to another thread or to null.
     */
    final boolean isStale() {
        return !equals(player.currentDownload);
    }
}
