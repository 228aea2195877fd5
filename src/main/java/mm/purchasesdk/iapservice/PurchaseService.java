/*
 * Bound service whose binder is a Messenger over ServiceMessageHandler. Each bind creates a fresh
 * PurchaseManager. The fields hold the state that the handler reads and writes while routing
 * payment messages.
 */
package mm.purchasesdk.iapservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import java.util.HashMap;

import mm.purchasesdk.core.PurchaseManager;
import mm.purchasesdk.core.util.LogUtil;

public class PurchaseService extends Service {

    PurchaseManager purchaseCore;
    String payCode = null;
    String lastTag;
    /**
     * Static maps from a PayCallback key to a sender's reply messenger, shared by every instance.
     * serviceMessengers holds senders with arg2 0 and clientMessengers holds those with arg2 1.
     */
    static HashMap serviceMessengers = new HashMap();
    static HashMap clientMessengers = new HashMap();
    Messenger replyMessenger, clientMessenger;
    /**
     * The messenger is created once per instance, so every bind returns the same binder.
     */
    final Messenger messenger = new Messenger(new ServiceMessageHandler(this));

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.log("Client Service", "Client Service bind");
        purchaseCore = new PurchaseManager();
        messenger.getBinder();
        return messenger.getBinder();
    }
}
