/*
 * Runs on its own thread. It waits 15 seconds, then restarts the view model's order-query model
 * with the order id as text, if that model is still set.
 */
package com.quavivex.android.sfreader.model.contentinfo;

final class OrderRequeryTask implements Runnable {
	final ContentInfoHandler handler;

	OrderRequeryTask(ContentInfoHandler handler1) {
		handler = handler1;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(15000L);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short, and the query still runs.
			e.printStackTrace();
		}
		if (handler.viewModel.mOrderInfoByIdModel != null) {
			handler.viewModel.mOrderInfoByIdModel.start(handler.viewModel.mOrderId + "");
		}
	}
}
