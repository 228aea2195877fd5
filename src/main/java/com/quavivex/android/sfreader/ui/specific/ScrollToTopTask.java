/*
 * Runnable that scrolls the content page's sl_contentview back to its top-left corner.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.widget.ScrollView;

import com.quavivex.android.sfreader.R;

final class ScrollToTopTask implements Runnable {
    ScrollToTopTask(ContentInfoUserActionListener listener) {
        this.listener = listener;
    }

    /**
     * The cast assumes sl_contentview is a ScrollView in the activity's current layout.
     */
    @Override
    public final void run() {
        ((ScrollView) listener.activity.findViewById(R.id.sl_contentview))
                .scrollTo(0, 0);
    }

    final ContentInfoUserActionListener listener;
}
