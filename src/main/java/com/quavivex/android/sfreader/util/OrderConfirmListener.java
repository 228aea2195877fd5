/*
 * Handles the confirm button of the order dialog built by OrderDialogUtil. A click switches the
 * dialog into its post-confirm layout and disables the payment radio that was not chosen. When
 * more than one mode was offered, it saves the chosen pay mode in preferences. It then passes the
 * dialog and the order's url, which holds the selected payment mode string, to the caller's
 * DialogCallback2. OrderDialogUtil also calls onClick directly with a null view when the dialog is
 * not shown.
 */
package com.quavivex.android.sfreader.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.BookMeta;

final class OrderConfirmListener implements View.OnClickListener {

    private final DialogCallback2 callback;
    private final LinearLayout orderPanel;
    private final LinearLayout choicePanel;
    private final LinearLayout buttonPanel;
    private final LinearLayout hiddenPanel;
    private final LinearLayout smsPanel;
    private final FrameLayout contentFrame;
    private final TextView titleView;
    private final TextView hintView;
    private final TextView smsStatusView;
    private final RadioButton firstRadio;
    private final RadioButton secondRadio;
    private final BookMeta order;
    private final Context context;
    private final CheckBox checkBox;
    private final Dialog dialog;
    private final DialogCallback payCallback;
    private final boolean multiModes;

    /**
     * The parameter order differs from the field order, and OrderDialogUtil passes views by
     * position, so a swapped argument of the same type still compiles but changes which panel is
     * hidden.
     */
    OrderConfirmListener(final FrameLayout contentFrame, final LinearLayout orderPanel,
            final TextView titleView, final LinearLayout choicePanel, final LinearLayout hiddenPanel,
            final TextView hintView, final BookMeta order, final LinearLayout smsPanel,
            final TextView smsStatusView, final Context context, final LinearLayout buttonPanel,
            final RadioButton firstRadio, final RadioButton secondRadio, final CheckBox checkBox,
            final DialogCallback2 callback, final boolean multiModes, final Dialog dialog) {
        this.contentFrame = contentFrame;
        this.orderPanel = orderPanel;
        this.titleView = titleView;
        this.choicePanel = choicePanel;
        this.hiddenPanel = hiddenPanel;
        this.hintView = hintView;
        this.order = order;
        this.smsPanel = smsPanel;
        this.smsStatusView = smsStatusView;
        this.context = context;
        this.buttonPanel = buttonPanel;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.payCallback = null;
        this.checkBox = checkBox;
        this.callback = callback;
        this.multiModes = multiModes;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.contentFrame.setVisibility(View.VISIBLE);
        this.orderPanel.setVisibility(View.GONE);
        this.titleView.setVisibility(View.GONE);
        this.choicePanel.setVisibility(View.VISIBLE);
        this.hiddenPanel.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);

        // Calls equals on the url, so the url must be non-null at this point; for sms_order the
        // SMS panel and buttons are hidden and a wait message is shown.
        if (this.order.getUrl().equals("sms_order")) {
            this.smsPanel.setVisibility(View.GONE);
            this.smsStatusView.setVisibility(View.VISIBLE);
            this.smsStatusView.setText(this.context.getString(R.string.sms_buy_be_wait));
            this.buttonPanel.setVisibility(View.GONE);
        }

        // Greys out and disables the radio that was not chosen so the mode can't change after
        // confirming; if neither radio is checked, the first radio is the one disabled.
        if (this.firstRadio.isChecked()) {
            this.secondRadio.setEnabled(false);
            this.secondRadio.setTextColor(this.context.getResources().getColor(R.color.black50));
        } else {
            this.firstRadio.setEnabled(false);
            this.firstRadio.setTextColor(this.context.getResources().getColor(R.color.black50));
        }

        if (this.payCallback != null) {
            this.checkBox.isChecked();
        }

        if (this.callback != null) {
            boolean readPoint = false;

            // Saves pay_mode only when several modes were offered: 1 for read_point_order and 0
            // for anything else. OrderDialogUtil reads the same key to preselect a radio, so a url
            // of read_point_order stores 1 and readMode is checked the next time.
            if (this.multiModes && !TextUtils.isEmpty(this.order.getUrl())) {
                if (this.order.getUrl().equals("read_point_order")) {
                    readPoint = true;
                }
                final SharedPreferences.Editor editor = UserPrefs.getInstance(this.context).getEditor();
                editor.putInt("pay_mode", readPoint ? 1 : 0);
                // commit writes synchronously, so the stored mode is in place before the callback
                // runs.
                editor.commit();
            }

            // The url string tells the callback which payment path to take.
            this.callback.onAction(this.dialog, this.order.getUrl());
        }
    }
}
