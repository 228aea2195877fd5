package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.sfreader.payment.PayManager;
import com.quavivex.android.sfreader.payment.PayRequest;

/**
 * Pays for the book the chosen way (portal account or read points); the result goes to
 * OrderResultCallback. run calls equals on the order type, so orderType must not be null.
 */
final class OrderCheckThread extends Thread {
	final ContentInfoViewModel viewModel;
	private final String orderType;
	
	OrderCheckThread(final ContentInfoViewModel paramContentInfoViewModel, String orderType) {
		viewModel = paramContentInfoViewModel;
		this.orderType = orderType;
	}
	@Override
	public final void run() {
		PayRequest request = new PayRequest();
		request.setContentId(viewModel.mDataSource.getBookId());
		if (!orderType.equals("sso_order")) {
			if (orderType.equals("read_point_order")) {
				PayManager.pay(PayManager.readPointPayBook, request, new OrderResultCallback(viewModel));
			}
		} else {
			PayManager.pay(PayManager.ssoPayBookOrChapter, request, new OrderResultCallback(viewModel));
		}
	}
}
