/*
 * Runs the view model's buyBookSuccess; BuyResultReceiver posts it to the UI thread after a
 * successful purchase broadcast.
 */
package com.quavivex.android.sfreader.model.contentinfo;

final class BuySuccessRunnable implements Runnable {
    final BuyResultReceiver receiver;

    BuySuccessRunnable(BuyResultReceiver paramBuyResultReceiver) {
        this.receiver = paramBuyResultReceiver;
    }

    public final void run() {
        receiver.viewModel.buyBookSuccess();
    }
}
