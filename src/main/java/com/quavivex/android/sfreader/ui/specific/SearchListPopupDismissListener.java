/*
 * Clears SearchListActivity's isOpenPop flag whenever its popup is dismissed, so the flag records
 * that the popup has closed.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.widget.PopupWindow;

final class SearchListPopupDismissListener implements PopupWindow.OnDismissListener {
    final SearchListActivity activity;

    SearchListPopupDismissListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.isOpenPop = false;
    }
}
