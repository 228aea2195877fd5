/*
 * ActionCallback whose execute moves SearchListActivity's load-finished work onto the UI thread by
 * posting SearchListLoadRunnable.
 */
package com.quavivex.android.sfreader.ui.specific;

final class SearchListLoadCallback implements ActionCallback {
    final SearchListActivity activity;

    SearchListLoadCallback(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.this_.runOnUiThread(new SearchListLoadRunnable(this));
    }
}
