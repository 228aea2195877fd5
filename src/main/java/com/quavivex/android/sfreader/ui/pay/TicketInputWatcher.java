/*
 * Text watcher that enables the recharge button only while both the card-number and password
 * fields hold non-blank text.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.text.Editable;
import android.text.TextWatcher;

final class TicketInputWatcher implements TextWatcher
{
    final ReadticketRechargeActivity activity;
    
    TicketInputWatcher(ReadticketRechargeActivity outer)
    {
        activity = outer;
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {}
    
    @Override
    public final void afterTextChanged(Editable s)
    {
        // Both fields are read on every change, so one watcher can serve either field; trimming
        // keeps spaces-only input from enabling the button.
        int cardSize = activity.ticketIdET.getEditableText().toString().trim().length();
        int pswSize = activity.ticketPswET.getEditableText().toString().trim().length();
        activity.mRechargeBtn.setEnabled(cardSize > 0 && pswSize > 0);
    }
}
