/*
 * Forwards the string picked in an order-selection prompt unchanged to the view model's dealBuy;
 * no checks are made here, so empty or null values reach dealBuy as they are.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.sfreader.util.OrderSelectionListener;

final class DealBuyCallback implements OrderSelectionListener {
    final ContentInfoViewModelLeyue viewModel;

    DealBuyCallback(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
        this.viewModel = paramContentInfoViewModelLeyue;
    }

    public final void onSelected(String paramString) {
        viewModel.dealBuy(paramString);
    }
}
