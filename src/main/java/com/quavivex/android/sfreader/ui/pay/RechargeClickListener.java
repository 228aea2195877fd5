/*
 * Handles the redeem button of ReadticketRechargeActivity by reading and trimming the card-number
 * and password fields, then starting a SplashPresenter that runs TicketRechargeTask. If either
 * trimmed field is empty, no request is made and a toast asks for both.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.presenter.SplashPresenter;
import com.quavivex.android.sfreader.util.ToastUtils;

final class RechargeClickListener implements View.OnClickListener
{
    final ReadticketRechargeActivity activity;

    RechargeClickListener(ReadticketRechargeActivity outer)
    {
        activity = outer;
    }

    @Override
    public final void onClick(View v)
    {
        final String cardNumber = activity.ticketIdET.getText().toString().trim();
        final String cardPsw = activity.ticketPswET.getText().toString().trim();
        // Trimming comes first, so spaces-only input counts as empty; for example, a password of
        // three spaces is rejected.
        if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(cardPsw)) {
            TicketRechargeTask runnable = new TicketRechargeTask(this, cardNumber, cardPsw);
            SplashPresenter task = new SplashPresenter(activity, runnable, true);
            task.start();
        } else {
            ToastUtils.showShortToastRes(activity, R.string.plase_input_cardnumber_pass);
        }
    }
}
