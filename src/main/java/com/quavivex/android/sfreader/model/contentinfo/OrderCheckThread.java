package com.quavivex.android.sfreader.model.contentinfo;

/**
 * Thread holding an order type. run calls equals on it, so orderType must not be null.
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
		if (!orderType.equals("sso_order")) {
			orderType.equals("read_point_order");
		}
	}
}
