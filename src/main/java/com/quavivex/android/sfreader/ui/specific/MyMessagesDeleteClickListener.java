/*
 * Forwards delete-button taps to MyMessagesActivity's view model; while mMyMessageViewModel is
 * null, a tap does nothing.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

final class MyMessagesDeleteClickListener implements View.OnClickListener {
    final MyMessagesActivity activity;

    MyMessagesDeleteClickListener(MyMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.mMyMessageViewModel != null) {
            activity.mMyMessageViewModel.deleteButtonOnClick();
        }
    }
}
