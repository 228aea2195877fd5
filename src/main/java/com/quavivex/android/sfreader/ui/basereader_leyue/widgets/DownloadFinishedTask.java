/*
 * Runs on the UI handler once a DownloadThread ends and decides whether the cached copy gets
 * played. If the download is still current, completed, and the manager's current source still
 * equals the downloaded path, the cache path is stored and played from the saved position.
 * Otherwise, if it is still current, a failure is reported for the current source. Stale downloads
 * skip both branches.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

final class DownloadFinishedTask implements Runnable {
    final DownloadThread download;
    private final String path;
    private final String cachePath;
    private final long position;

    DownloadFinishedTask(DownloadThread download, String path, String cachePath, long position) {
        this.download = download;
        this.path = path;
        this.cachePath = cachePath;
        this.position = position;
    }

    @Override
    public final void run() {
        if (!download.isStale()) {
            if (download.completed && download.player.currentSource != null &&
                    download.player.currentSource.equals(path)) {
                download.player.cachedFile = cachePath;
                download.player.playCachedFile(cachePath, position);
            } else {
                // Download did not complete for the current source
                MediaPlayerManager.notifyDownloadFailed(download.player, download.player.currentSource);
            }
        }
        // Runs for stale downloads too, so the manager gets a tick however the download ended.
        download.player.onTick(download.player);

        // Only while this thread is still the manager's current download
        if (download.thread.equals(download.player.currentDownload)) {
            download.player.currentDownload = null;
        }
    }
  }
