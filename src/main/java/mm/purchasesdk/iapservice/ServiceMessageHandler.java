/*
 * Dispatches the messages the service receives according to what. Codes 1, 4 and 5 start payment
 * flows on the service's PurchaseManager, and code 2 stores the pay code. Codes 3, 6, 7 and 9
 * forward the PayCallback bundle to a reply messenger looked up by key and then remove that entry.
 * Before dispatch, every message is read into a PayCallback, its device info and message are
 * stored, and its replyTo is registered under the callback key. Replies carry the service
 * messenger as replyTo.
 */
package mm.purchasesdk.iapservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import mm.purchasesdk.core.data.PayCallback;
import mm.purchasesdk.core.util.DeviceUtil;
import mm.purchasesdk.core.util.LogUtil;

final class ServiceMessageHandler extends Handler {
    final PurchaseService host;

    ServiceMessageHandler(PurchaseService host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        DeviceUtil.setMessage(msg);
        DeviceUtil.setMessenger(msg.replyTo);
        PayCallback cb = new PayCallback();
        Bundle b = msg.getData();
        cb.readBundle(b);
        DeviceUtil.setDeviceInfo(cb.getDeviceInfo());
        b.getString("PAYCODE");
        b.getString("TIMESTAMP");
        // arg2 selects the map that keeps the sender's reply messenger
        if (msg.arg2 == 0) {
            host.serviceMessengers.put(cb.getKey(), msg.replyTo);
        } else {
            // Only arg2 1 also replaces replyMessenger, and any arg2 value other than 0 or 1
            // registers nothing.
            if (msg.arg2 == 1) {
                host.replyMessenger = msg.replyTo;
                host.clientMessengers.put(cb.getKey(), msg.replyTo);
            }
        }
        switch (msg.what) {
        default:
            break;
        case 1:
            LogUtil.log("MessengerInfo", cb.getPayCode() + "");
            try {
                // Errors from the purchase core are only printed, and the message is then dropped.
                host.purchaseCore.startPay(host, msg, cb);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 2:
            // What 9 later uses this pay code as its lookup key, and what 7 clears it once no
            // service messengers remain.
            host.payCode = cb.getPayCode();
            break;
        case 3:
            Message m4 = Message.obtain(null, 3, 0, 0);
            try {
                // The reply goes to the client registered under this key with arg2 1. The entry is
                // removed only after a successful send, so a RemoteException leaves it in place.
                host.replyMessenger = (Messenger) host.clientMessengers.get(cb.getKey());
                m4.setData(cb.toBundle());
                m4.replyTo = host.messenger;
                host.replyMessenger.send(m4);
                host.clientMessengers.remove(cb.getKey());
                host.lastTag = "";
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
            break;
        case 4:
            try {
                host.purchaseCore.requestPay(host, cb.getOrderCode(), cb.getOrderCount(),
                        msg, cb);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 5:
            try {
                host.purchaseCore.startPay(host, cb.getOrderCode(),
                        msg, cb);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 6:
            sendToClient(cb, 2);
            break;
        case 7:
            sendToClient(cb, 3);
            // payCode is reset only when no service messengers remain, so other pending senders
            // can still be matched by what 9.
            if (host.serviceMessengers.size() > 0) {
                break;
            }
            host.payCode = null;
            break;
        case 9:
            Message reply = Message.obtain(null, 9, 0, 0);
            try {
                // The key is replaced by the stored payCode. The reply therefore goes to the
                // messenger registered under the pay code set by what 2, not under the sender's
                // own key.
                cb.setKey(host.payCode);
                host.clientMessenger = (Messenger) host.serviceMessengers.get(cb.getKey());
                reply.setData(cb.toBundle());
                reply.replyTo = host.messenger;
                host.clientMessenger.send(reply);
                host.serviceMessengers.remove(cb.getKey());
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * Sends the callback to the service-side messenger registered under its key and then removes
     * that entry, skipping the send if no messenger is registered. An exception from send stops
     * the method before removal and is only printed.
     */
    private void sendToClient(PayCallback result, int success) {
        // The second argument becomes the reply's what code: 2 when called for what 6 and 3 when
        // called for what 7.
        Message m6 = Message.obtain(null, success, 0, 0);
        try {
            host.clientMessenger = (Messenger) host.serviceMessengers.get(result.getKey());
            m6.setData(result.toBundle());
            m6.replyTo = host.messenger;
            if (host.clientMessenger != null) {
                host.clientMessenger.send(m6);
            }
            if (host.serviceMessengers != null) {
                host.serviceMessengers.remove(result.getKey());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
