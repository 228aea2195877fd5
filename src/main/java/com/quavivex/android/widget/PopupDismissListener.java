/*
 * On window dismissal, runs the popup's own onDismiss hook first, then its optional external
 * dismiss listener.
 */
package com.quavivex.android.widget;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final BasePopup owner;

    PopupDismissListener(BasePopup owner) {
        this.owner = owner;
    }

    @Override
	public final void onDismiss() {
        owner.onDismiss();
        if (owner.dismissListener != null)
            owner.dismissListener.onDismiss();
    }
}
