/*
 * Runnable that shows the more-description icon only when the description text spans four or more
 * lines.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

final class MoreDescIconUpdater implements Runnable {
    MoreDescIconUpdater(ContentInfoUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Example: at 3 lines the icon is set to GONE, which also frees its space; at 4 lines it
        // is shown.
        if (listener.activity.mEllipseTextView.getLineCount() < 4) {
            listener.activity.moreDescIcon.setVisibility(View.GONE);
        } else {
            listener.activity.moreDescIcon.setVisibility(View.VISIBLE);
        }
    }

    final ContentInfoUserActionListener listener;
}
