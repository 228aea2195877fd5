/*
 * On confirm, opens AlipayRechargeActivity from the view model's context; the intent carries no
 * extras, so that activity gets no book or order details from here.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Intent;

import com.quavivex.android.sfreader.ui.pay.AlipayRechargeActivity;
import com.quavivex.android.sfreader.util.ConfirmCallback;

final class RechargeCallback implements ConfirmCallback {
    final ContentInfoViewModelLeyue viewModel;

    RechargeCallback(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
        this.viewModel = paramContentInfoViewModelLeyue;
    }

    public final void onConfirm() {
        viewModel.getContext().startActivity(new Intent(viewModel
                .getContext(), AlipayRechargeActivity.class));
    }
}
