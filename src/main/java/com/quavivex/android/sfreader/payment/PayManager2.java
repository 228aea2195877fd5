/*
 * Process-wide singleton created lazily by a synchronized getInstance, so concurrent first calls
 * still build one instance. Its constructor takes the application context and reads the
 * serial_can_auto_buy preference once, defaulting to false when the key is absent. It keeps a list
 * of PayListener objects that callers register and unregister.
 */
package com.quavivex.android.sfreader.payment;

import android.content.Context;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class PayManager2 {
    private static final String TAG = PayManager2.class.getSimpleName();
    private static PayManager2 instance;
    private HashMap<String, Boolean> statusMap;
    private ArrayList<PayListener> listeners;
    private boolean serialCanAutoBuy;
    private boolean busy;
    private Context context;

    private PayManager2() {
        this.statusMap = new HashMap<String, Boolean>();
        this.listeners = new ArrayList<PayListener>();
        this.busy = false;
        this.context = BaseApplication.getAppContext();
        this.serialCanAutoBuy = UserPrefs.getInstance(BaseApplication.getAppContext()).getPreferences().getBoolean("serial_can_auto_buy", false);
    }

    public static synchronized PayManager2 getInstance() {
        if (instance == null) {
            instance = new PayManager2();
        }
        return instance;
    }

    public final void addListener(PayListener listener) {
        // contains compares with equals, so a listener equal to one already present is not added a
        // second time.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void removeListener(PayListener listener) {
        // Removes the first equal entry; a listener that was never added leaves the list
        // unchanged.
        this.listeners.remove(listener);
    }

}
