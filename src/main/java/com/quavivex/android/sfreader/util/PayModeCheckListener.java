/*
 * Radio-group listener that records the chosen payment mode in the order's url field;
 * OrderConfirmListener later reads that field and passes it on to the callback.
 */
package com.quavivex.android.sfreader.util;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.BookMeta;
import com.quavivex.android.util.Logger2;

final class PayModeCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final BookMeta order;
    private final TextView hintView;
    private final boolean smsEnabled;

    PayModeCheckListener(final boolean smsEnabled, final TextView hintView, final BookMeta order) {
        this.smsEnabled = smsEnabled;
        this.hintView = hintView;
        this.order = order;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        final int selectedId = radioGroup.getCheckedRadioButtonId();

        if (selectedId == R.id.chargeMode) {
            // The first radio maps to sms_order when SMS was among the offered modes and to
            // sso_order otherwise; the SMS hint is shown only in the SMS case.
            if (this.smsEnabled) {
                this.hintView.setVisibility(View.VISIBLE);
                this.order.setUrl("sms_order");
            } else {
                this.order.setUrl("sso_order");
            }
            Logger2.logFileWithTag("orderType", this.order.getUrl());
        } else if (selectedId == R.id.readMode) {
            // Choosing read points hides the SMS hint that the other branch may have shown.
            this.hintView.setVisibility(View.GONE);
            this.order.setUrl("read_point_order");
            Logger2.logFileWithTag("orderType", this.order.getUrl());
        }
    }
}
