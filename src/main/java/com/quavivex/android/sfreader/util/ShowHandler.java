/*
 * Show listener that OrderDialog installs on itself. It forwards the event to the caller's
 * listener, then registers a RechargeReceiver for the recharge-success and SMS progress actions.
 */
package com.quavivex.android.sfreader.util;

import android.content.DialogInterface;
import android.content.IntentFilter;

final class ShowHandler implements DialogInterface.OnShowListener {

    final OrderDialog owner;

    ShowHandler(final OrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        if (this.owner.showListener != null) {
            this.owner.showListener.onShow(this.owner.self);
        }
        // The null check avoids a second registration if show fires again before a dismiss;
        // DismissHandler unregisters the receiver and resets the field.
        if (this.owner.rechargeReceiver == null) {
            this.owner.rechargeReceiver = new RechargeReceiver(this);
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.quavivex.android.action.RECHARGE_SUCCEED");
            filter.addAction("SMS_BUY_LOADING_MESSAGE");
            this.owner.getContext().registerReceiver(this.owner.rechargeReceiver, filter);
        }
    }
}
