/*
 * Click handler that opens OverReadPointActivity from ReadPointRechargeActivity, using the
 * activity's this_ reference as the intent's context.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.Intent;
import android.view.View;

final class OverReadPointClickListener implements View.OnClickListener
{
    final ReadPointRechargeActivity activity;
    OverReadPointClickListener(ReadPointRechargeActivity outer)
    {
        activity = outer;
    }
    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity.this_, OverReadPointActivity.class);
        activity.startActivity(intent);
    }
}
