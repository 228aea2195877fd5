package mm.purchasesdk.iapservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;

import mm.purchasesdk.core.PurchaseManager;
import mm.purchasesdk.core.ResultDispatcher;
import mm.purchasesdk.core.data.PayCallback;
import mm.purchasesdk.core.model.OrderInfo2;
import mm.purchasesdk.core.ui.DialogCallback;
import mm.purchasesdk.core.ui.PurchaseDialog2;
import mm.purchasesdk.core.ui.PurchaseResultDialog;
import mm.purchasesdk.core.ui.WebPayDialog;
import mm.purchasesdk.core.util.DeviceUtil;
import mm.purchasesdk.core.util.LogUtil;

/**
 * Hosts the purchase dialogs of an order. A client app starts it with the order request as its
 * extras (as PayCallback's bundle: APPID, APPKEY, PAYCODE, KEY, DEVICEINFO with the billing
 * server's AUTHURL and QUERYURL). It binds to PurchaseService, registers as the dialog side of the
 * request's key (message 2, arg2 1) and orders through PurchaseManager, showing the order, the
 * payment page and the result; when the user closes the result, the service passes it to the
 * client registered under the key (message 3) and this activity ends.
 */
public class BillingLayoutActivity extends Activity implements DialogCallback {
	Messenger mMessengerFS = null;
	Messenger mReplyMessenger = null;
	boolean mIsBound = false;
	PurchaseManager mPurchase = null;
	private final BillingServiceConnection connection = new BillingServiceConnection(this);
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mPurchase = new PurchaseManager();
		bindService(new Intent(this, PurchaseService.class), this.connection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		if (this.mIsBound) {
			unbindService(this.connection);
			this.mIsBound = false;
		}
		super.onDestroy();
	}

	/**
	 * Registers with the service and orders what the intent asks for.
	 */
	void onServiceReady() {
		Message msg = Message.obtain(null, 2, 0, 1);
		Bundle extras = getIntent().getExtras();
		msg.setData(extras == null ? new Bundle() : extras);
		msg.replyTo = this.mReplyMessenger;
		try {
			this.mMessengerFS.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		PayCallback request = new PayCallback();
		request.readBundle(msg.getData());
		DeviceUtil.setDeviceInfo(request.getDeviceInfo());
		try {
			this.mPurchase.requestOrder(this, request.getPayCode(), Integer.parseInt(request.getOrderCount()), null,
					msg.getData().getBoolean("AUTOPAY"), request, this.mMessengerFS, this.mReplyMessenger, this);
		} catch (Exception e) {
			LogUtil.exception("BillingLayoutActivity", "cannot order", e);
			finish();
		}
	}

	/**
	 * Shows the next dialog of the purchase (on the UI thread).
	 */
	private void open(Dialog next) {
		if (!isFinishing()) {
			this.dialog = next;
			next.show();
		}
	}

	@Override
	public void show(final Context context, final int code, final ResultDispatcher dispatcher, final Handler workHandler,
			final Handler responseHandler, final HashMap extras, final mm.purchasesdk.core.message.PayCallback payCallback) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				open(new PurchaseResultDialog(context, dispatcher, workHandler, responseHandler, code, extras,
						payCallback, BillingLayoutActivity.this));
			}
		});
	}

	@Override
	public void showWithData(final Context context, final int code, final String dialogData,
			final ResultDispatcher dispatcher, final Handler workHandler, final Handler responseHandler,
			final HashMap extras, final mm.purchasesdk.core.message.PayCallback payCallback) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				open(new WebPayDialog(context, dispatcher, responseHandler, workHandler, dialogData, code, extras,
						payCallback, BillingLayoutActivity.this));
			}
		});
	}

	@Override
	public void showOrder(final Activity activity, final OrderInfo2 order,
			final mm.purchasesdk.core.message.PayCallback payCallback) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				open(new PurchaseDialog2(activity, order, payCallback, BillingLayoutActivity.this));
			}
		});
	}

	/**
	 * The purchase is over: the dialog goes and so does this activity.
	 */
	@Override
	public void dismiss(Context context) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				finish();
			}
		});
	}

	/** The result reaches the client through the service; a button of the page needs no more. */
	@Override
	public void onButtonClick(Context context) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onDismiss() {
	}
}
