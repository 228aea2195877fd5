/*
 * Turns the buy button back on; BuyResultReceiver posts it to the UI thread when a BUY_FAIL
 * broadcast arrives for this book.
 */
package com.quavivex.android.sfreader.model.contentinfo;

final class EnableBuyRunnable implements Runnable {
    final BuyResultReceiver receiver;

    EnableBuyRunnable(BuyResultReceiver paramBuyResultReceiver) {
        this.receiver = paramBuyResultReceiver;
    }

    public final void run() {
        receiver.viewModel.bBuyBtnEnabled.set(Boolean.valueOf(true));
    }
}
