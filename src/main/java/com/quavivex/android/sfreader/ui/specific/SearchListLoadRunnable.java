/*
 * On the UI thread, hides SearchListActivity's loading view and then calls responseView, reaching
 * the activity through the posting callback.
 */
package com.quavivex.android.sfreader.ui.specific;

final class SearchListLoadRunnable implements Runnable {
    final SearchListLoadCallback activity;

    SearchListLoadRunnable(SearchListLoadCallback activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.activity.hideLoadView();
        activity.activity.responseView();
    }
}
