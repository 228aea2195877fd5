/*
 * Runnable that calls SearchListActivity.initWebView on whichever thread or queue it is posted to.
 */
package com.quavivex.android.sfreader.ui.specific;

final class SearchListInitWebViewRunnable implements Runnable {
    final SearchListActivity activity;

    SearchListInitWebViewRunnable(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.initWebView();
    }
}
