/*
 * Puts SearchListActivity into its retry state: the web view is cleared, a drawable resource is
 * set as the tip image, and the retry view is shown.
 */
package com.quavivex.android.sfreader.ui.specific;

final class SearchListRetryRunnable implements Runnable {
    final SearchListActivity activity;

    SearchListRetryRunnable(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.clearWebView();
        activity.setTipImageResource(2130837772);
        activity.mSearchListViewModel.showRetryView();
    }
}
