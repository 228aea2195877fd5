/*
 * Retry-state variant for SearchListActivity that uses a different tip image and hides the
 * operation button before the view model shows the retry view.
 */
package com.quavivex.android.sfreader.ui.specific;

final class SearchListRetryWithOprHiddenRunnable implements Runnable {
    final SearchListActivity activity;

    SearchListRetryWithOprHiddenRunnable(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.clearWebView();
        activity.setTipImageResource(2130837763);
        activity.setOprBtnGone();
        activity.mSearchListViewModel.showRetryView();
    }
}
