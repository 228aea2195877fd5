/*
 * A DownloadListener that adds no methods or state of its own.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.download.DownloadListener;

final class NoopDownloadListener implements DownloadListener {
    // Intentionally empty.
}
