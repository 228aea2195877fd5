/*
 * Delivers a DataFetchThread's results to its listener. DataFetchThread hands it to
 * DataLoader.postToUi.
 */
package com.quavivex.android.sfreader.presenter;

final class CallbackRunner implements Runnable {

    private final UpdateListener callback;
    final DataFetchThread owner;

    CallbackRunner(DataFetchThread owner, UpdateListener listener) {
        this.owner = owner;
        callback = listener;
    }

    @Override
    public final void run() {
        if (callback != null) {
            // Reads results when it runs, so the listener gets null if the fetch threw.
            callback.onUpdate(owner.results);
        }
    }
}
