package mm.purchasesdk.iapservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import mm.purchasesdk.core.PurchaseManager;

/**
 * Hosts the purchase dialogs: binds to PurchaseService, registers itself for the request it was
 * started with (its intent extras) and lets BillingMessageHandler show the order the service
 * sends back.
 */
public class BillingLayoutActivity extends Activity {
	Messenger mMessengerFS = null;
	Messenger mReplyMessenger = null;
	boolean mIsBound = false;
	PurchaseManager mPurchase = null;
	private final BillingServiceConnection connection = new BillingServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
	 * Sends the request (message 2, arg2 0) so the service keeps this activity's messenger under
	 * the request's key.
	 */
	void onServiceReady() {
		Message msg = Message.obtain(null, 2, 0, 0);
		Bundle extras = getIntent().getExtras();
		msg.setData(extras == null ? new Bundle() : extras);
		msg.replyTo = this.mReplyMessenger;
		try {
			this.mMessengerFS.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
