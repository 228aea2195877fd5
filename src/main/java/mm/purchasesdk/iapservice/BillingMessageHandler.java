/*
 * Handles the messages the billing activity receives from the service. Each message is recorded,
 * its reply messenger is stored, its data bundle is read into a PayCallback and its device info is
 * saved. Only what 3 is then passed to the activity's PurchaseManager, which is created on first
 * use.
 */
package mm.purchasesdk.iapservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import mm.purchasesdk.core.PurchaseManager;
import mm.purchasesdk.core.data.PayCallback;
import mm.purchasesdk.core.util.DeviceUtil;

final class BillingMessageHandler extends Handler {
    final BillingLayoutActivity host;

    BillingMessageHandler(BillingLayoutActivity host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        DeviceUtil.setMessage(msg);
        // replyTo overwrites the activity's service messenger, so later sends go to whoever
        // replied last.
        host.mMessengerFS = msg.replyTo;
        PayCallback result = new PayCallback();
        Bundle b = msg.getData();
        result.readBundle(b);
        DeviceUtil.setDeviceInfo(result.getDeviceInfo());
        b.getString("PAYCODE");
        b.getString("TIMESTAMP");
        switch (msg.what) {
        case 3:
            if (host.mPurchase == null) {
                host.mPurchase = new PurchaseManager();
            }
            try {
                host.mPurchase.handleResult(msg, result);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }
}
