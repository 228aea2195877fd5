/*
 * Finishes ShareDialogActivity when its popup is dismissed, but only if isGoBackOpt is set;
 * otherwise the activity stays open after the popup closes.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.widget.PopupWindow;

final class ShareDialogDismissListener implements PopupWindow.OnDismissListener {
    final ShareDialogActivity activity;

    ShareDialogDismissListener(ShareDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        if (activity.isGoBackOpt) {
            activity.finish();
        }
    }
}
