/*
 * On any touch on the popup, makes SearchListActivity's window focusable and calls update to apply
 * the change. Returning false leaves the touch unconsumed for the view.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.MotionEvent;
import android.view.View;

final class SearchListPopupTouchListener implements View.OnTouchListener {
    final SearchListActivity activity;

    SearchListPopupTouchListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.window.setFocusable(true);
        activity.window.update();
        return false;
    }
}
