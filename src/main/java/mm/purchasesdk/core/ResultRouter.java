package mm.purchasesdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;

import mm.purchasesdk.core.model.PayCallback;
import mm.purchasesdk.core.ui.DialogCallback;
import mm.purchasesdk.core.util.DeviceUtil;

/**
 * What the response thread does with the answer of each billing step (see PurchaseTask).
 */
final class ResultRouter {

	/**
	 * 0 when the request names its app; 113 otherwise.
	 */
	static int validate(Context context, String appId, String appKey) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			return 113;
		}
		return 0;
	}

	/** Init: 100 means the certificate is in place. */
	static void handleStart(Handler workHandler, ResultDispatcher dispatcher, int code) {
		if (code == 100) {
			DeviceUtil.setInitialised(true);
		}
		dispatcher.onInitFinish(code);
	}

	/** Query: the client gets the code, with the order found. */
	static void handleResult(int code, PayCallback payCallback) {
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("OrderId", payCallback.getOrderId());
		extras.put("Paycode", payCallback.getPaycode());
		ResultDispatcher.queryFinished(code, extras);
	}

	/**
	 * Order, after the query: an order that holds is shown as bought; a failure to reach the
	 * server is shown as such; otherwise the user is asked to confirm (message 4).
	 */
	static void handleOrder(Context context, Handler workHandler, Handler responseHandler, ResultDispatcher dispatcher,
			int code, PayCallback payCallback, PurchaseTask task, DialogCallback dialogHandler) {
		if (code == PurchaseTask.ORDERED) {
			HashMap<String, String> extras = new HashMap<String, String>();
			extras.put("OrderId", payCallback.getOrderId());
			dispatcher.setExtras(extras);
			dispatcher.showDialog(code, extras, payCallback, context, dialogHandler);
		} else if (isConnectionFailure(code)) {
			dispatcher.showDialog(code, null, payCallback, context, dialogHandler);
		} else {
			responseHandler.obtainMessage(4, code, 0, dispatcher).sendToTarget();
		}
	}

	static void handleConfirm(PurchaseTask task, DialogCallback dialogHandler) {
		dialogHandler.showOrder((Activity) task.getContext(), task.getOrderInfo(), task.payCallback);
	}

	/** Order, after paying: the result dialog. */
	static void handleBilling(Context context, Handler workHandler, Handler responseHandler, ResultDispatcher dispatcher,
			int code, PurchaseTask task, DialogCallback dialogHandler) {
		HashMap<String, String> extras = null;
		if (code == 102) {
			extras = new HashMap<String, String>();
			extras.put("OrderId", task.payCallback.getOrderId());
		}
		dispatcher.setExtras(extras);
		dispatcher.showDialog(code, extras, task.payCallback, context, dialogHandler);
	}

	private static boolean isConnectionFailure(int code) {
		return code == 110 || code == 115 || code == 118 || code == 119 || code == 121;
	}
}
