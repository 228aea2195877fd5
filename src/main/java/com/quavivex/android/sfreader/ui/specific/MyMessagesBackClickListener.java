/*
 * Handles the back control of MyMessagesActivity: a tap first leaves edit mode, and the activity
 * finishes only when cancelEditMode returns false.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

final class MyMessagesBackClickListener implements View.OnClickListener {
    final MyMessagesActivity activity;

    MyMessagesBackClickListener(MyMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.cancelEditMode()) {
            activity.finish();
        }
    }
}
