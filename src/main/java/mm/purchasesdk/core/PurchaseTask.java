package mm.purchasesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.core.auth.CertChecker;
import mm.purchasesdk.core.message.PayCallback2;
import mm.purchasesdk.core.message.PurchaseException;
import mm.purchasesdk.core.model.OrderInfo2;
import mm.purchasesdk.core.model.PayCallback;
import mm.purchasesdk.core.query.OrderQueryResponse;
import mm.purchasesdk.core.storage.SmsOrderStore;
import mm.purchasesdk.core.util.DeviceUtil;

/**
 * The thread the billing steps run on. Its work handler takes message 0 (start the current
 * action) and 1 (pay, after the user confirmed), both with the ResultDispatcher as obj, and
 * answers on the response handler with the step's code as arg1:
 * init 0, query 1, order 2 (then 7 after paying), pay by paycode 3.
 */
final class PurchaseTask extends HandlerThread {
	/** The query found an order that verified. */
	static final int ORDERED = 101;

	Handler workHandler;
	Handler responseHandler;
	PayCallback payCallback;
	private Context context;
	private OrderQueryResponse lastResponse;

	PurchaseTask(String name) {
		super(name);
	}

	/**
	 * Blocks until the thread runs, then makes the work handler.
	 */
	synchronized void waitForHandler() {
		if (this.workHandler != null) {
			return;
		}
		android.os.Looper looper = getLooper();
		if (looper != null) {
			this.workHandler = new Handler(looper, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					work(msg);
					return true;
				}
			});
		}
	}

	void setContext(Context context) {
		this.context = context;
	}

	Context getContext() {
		return this.context;
	}

	/**
	 * The order of the last query; its token is the server's trade id (null before any answer),
	 * its rows the order info of the answer. Its dialog answers on the response handler.
	 */
	OrderInfo2 getOrderInfo() {
		return new OrderInfo2(this.lastResponse == null ? null : this.lastResponse.getTradeId(),
				this.lastResponse == null ? null : this.lastResponse.getOrderInfo(), this.responseHandler, this.workHandler);
	}

	private void work(Message msg) {
		ResultDispatcher dispatcher = (ResultDispatcher) msg.obj;
		if (msg.what == 1) {
			answer(7, pay(), dispatcher);
			return;
		}
		if (msg.what != 0) {
			return;
		}
		switch (DeviceUtil.currentAction) {
			case 0:
				answer(0, CertChecker.checkPhoneCert(this.context), dispatcher);
				break;
			case 1:
				answer(1, query(), dispatcher);
				break;
			case 2:
				answer(2, query(), dispatcher);
				break;
			case 3: {
				int code = query();
				answer(3, code == ORDERED ? code : pay(), dispatcher);
				break;
			}
			default:
				break;
		}
	}

	private void answer(int what, int code, ResultDispatcher dispatcher) {
		this.responseHandler.obtainMessage(what, code, 0, dispatcher).sendToTarget();
	}

	/**
	 * 101 when the server holds an order whose authorisation verifies, an error code otherwise.
	 */
	private int query() {
		ErrorCodes.setCode(0);
		OrderQueryResponse response = new OrderQueryResponse();
		try {
			new SmsOrderStore(this.context).checkOrder(response, this.payCallback);
		} catch (Exception e) {
			return codeOf(e);
		}
		this.lastResponse = response;
		int code = ErrorCodes.getCode();
		return code == 0 ? 119 : code;
	}

	/**
	 * 102 when the server took the payment and its authorisation verifies, an error code otherwise.
	 */
	private int pay() {
		ErrorCodes.setCode(0);
		OrderQueryResponse response = new OrderQueryResponse();
		boolean paid;
		try {
			paid = new SmsOrderStore(this.context).handleOrder(new PayRequest(), response, this.payCallback);
		} catch (Exception e) {
			return codeOf(e);
		}
		this.lastResponse = response;
		int code = ErrorCodes.getCode();
		if (paid && code == 104) {
			return 102;
		}
		return code == 0 || code == 104 ? 119 : code;
	}

	private static int codeOf(Exception e) {
		if (e instanceof PurchaseException && ((PurchaseException) e).getCode() != 0) {
			return ((PurchaseException) e).getCode();
		}
		return 115;
	}

	/**
	 * Orders the product of the request.
	 */
	private static final class PayRequest extends PayCallback2 {
		@Override
		public String buildRequest(Context context, mm.purchasesdk.core.message.PayCallback user) {
			if (user.getAppId() == null || user.getPaycode() == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PayReq>");
			appendTag(sb, "AppID", user.getAppId());
			appendTag(sb, "PayCode", user.getPaycode());
			appendTag(sb, "IMSI", DeviceUtil.getIMSI());
			appendTag(sb, "IMEI", DeviceUtil.getIMEI(context));
			if (this.sidSignature != null) {
				appendTag(sb, "SidSignatureCode", String.valueOf(this.sidSignature.getCode()));
			}
			sb.append("</PayReq>");
			return sb.toString();
		}
	}
}
