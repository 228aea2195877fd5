/*
 * Dismiss listener that OrderDialog installs on itself. It first forwards the event, with the
 * dialog itself as argument, to any listener the caller set. It then unregisters the broadcast
 * receiver that ShowHandler registered and clears the field, so the next show registers a fresh
 * receiver.
 */
package com.quavivex.android.sfreader.util;

import android.content.DialogInterface;

final class DismissHandler implements DialogInterface.OnDismissListener {

    final OrderDialog owner;

    DismissHandler(final OrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        if (this.owner.dismissListener != null) {
            this.owner.dismissListener.onDismiss(this.owner.self);
        }
        if (this.owner.rechargeReceiver != null) {
            this.owner.getContext().unregisterReceiver(this.owner.rechargeReceiver);
            this.owner.rechargeReceiver = null;
        }
    }
}
