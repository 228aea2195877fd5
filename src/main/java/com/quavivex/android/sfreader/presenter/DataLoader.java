/*
 * Starts a DataFetchThread for the listener and returns at once. Results arrive later through the
 * listener.
 */
package com.quavivex.android.sfreader.presenter;

public final class DataLoader extends BasePresenter {
    public static void loadData(UpdateListener updateListener) {
        updateListener.isCancelled();
        Thread fetchThread = new DataFetchThread(updateListener);
        fetchThread.start();
    }
}
