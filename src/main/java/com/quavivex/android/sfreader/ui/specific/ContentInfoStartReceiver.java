/*
 * Broadcast receiver that, for any intent delivered to it, restarts loading of the book page's
 * view model.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.util.UserPrefs;

final class ContentInfoStartReceiver extends BroadcastReceiver {
    ContentInfoStartReceiver(ContentInfoActivityLeyue activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Book id, current user id from preferences and the surfing flag are read when the
        // broadcast arrives, so it uses whatever the activity holds at that moment.
        activity.mContenViewModelLeyue.onStart(activity.mBookId,
                UserPrefs.getInstance(activity.this_).getUserId(),
                activity.isSurfingReader);
    }

    private final ContentInfoActivityLeyue activity;
}
