/*
 * Click listener that opens RechargeSmsActivity using its stored context; OrderDialogUtil attaches
 * it to the recharge row that appears for operator type 3 when SSO is unavailable.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.sfreader.ui.pay.RechargeSmsActivity;

final class RechargeClickListener implements View.OnClickListener {

    private final Context context;

    RechargeClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.context, RechargeSmsActivity.class);
        this.context.startActivity(intent);
    }
}
