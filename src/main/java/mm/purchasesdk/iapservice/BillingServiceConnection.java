/*
 * Connects the billing activity to the service. On connect it builds the reply messenger backed by
 * BillingMessageHandler, wraps the service binder in a messenger, marks the activity bound and
 * calls onServiceReady. On disconnect it drops the service messenger and clears the bound flag.
 */
package mm.purchasesdk.iapservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

final class BillingServiceConnection implements ServiceConnection {
    final BillingLayoutActivity host;

    BillingServiceConnection(BillingLayoutActivity host) {
        this.host = host;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        host.mMessengerFS = null;
        // Both messengers and mIsBound are set before onServiceReady, so that callback can send
        // messages straight away.
        host.mReplyMessenger = new Messenger(new BillingMessageHandler(host));
        host.mMessengerFS = new Messenger(service);
        host.mIsBound = true;
        host.onServiceReady();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        host.mMessengerFS = null;
        host.mIsBound = false;
    }
}
