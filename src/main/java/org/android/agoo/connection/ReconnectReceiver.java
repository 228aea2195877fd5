/*
 * Schedules delayed reconnects through AlarmManager and receives them itself. The constructor
 * registers the receiver for the reconnect action. scheduleReconnect sets an alarm that broadcasts
 * that action. onReceive passes the intent's host-refresh flag to
 * ConnectionManager.refreshConnection. unregister cancels any pending alarm and detaches the
 * receiver.
 */
package org.android.agoo.connection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

final class ReconnectReceiver extends BroadcastReceiver {
    final ConnectionManager client;
    private IntentFilter filter = null;
    private AlarmManager alarmManager = null;
    private PendingIntent pendingIntent = null;
    private Intent reconnectIntent = null;

    public ReconnectReceiver(ConnectionManager client) {
        super();
        this.client = client;
        this.filter = new IntentFilter();
        this.filter.addAction("agoo_action_re_connect");
        this.alarmManager = (AlarmManager) client.context.getSystemService(Context.ALARM_SERVICE);
        client.context.registerReceiver(this, this.filter);
    }

    /**
     * Synchronized with unregister so the stored PendingIntent is not replaced while it is being
     * cancelled.
     */
    public synchronized final void scheduleReconnect(long delayInMilliseconds) {
        this.reconnectIntent = new Intent("agoo_action_re_connect");
        this.reconnectIntent.putExtra("isRefreshHost", true);
        // Limits delivery to the package named by the manager's host field.
        this.reconnectIntent.setPackage(this.client.host);
        // Cancelling the earlier alarm leaves at most one reconnect pending; a later call replaces
        // an earlier one.
        if (this.pendingIntent != null) {
            this.pendingIntent.cancel();
            this.alarmManager.cancel(this.pendingIntent);
        }
        // FLAG_UPDATE_CURRENT refreshes the extras of any PendingIntent already matching this
        // request code and intent.
        this.pendingIntent = PendingIntent.getBroadcast(this.client.context, 456139, this.reconnectIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        long wakeUpTime = System.currentTimeMillis() + delayInMilliseconds;
        // RTC uses wall-clock time and does not wake a sleeping device; a delay of 60000 fires
        // about one minute after this call.
        this.alarmManager.set(AlarmManager.RTC, wakeUpTime, this.pendingIntent);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("agoo_action_re_connect", intent.getAction())) {
            // Defaults to false when the extra is absent, though alarms set by this class always
            // carry true.
            boolean isRefreshHost = intent.getBooleanExtra("isRefreshHost", false);
            ConnectionManager.refreshConnection(this.client, isRefreshHost);
        }

    }

    public synchronized final void unregister() {
        if (this.pendingIntent != null) {
            this.alarmManager.cancel(this.pendingIntent);
        }
        if (this.client.context != null && this != null) {
            this.client.context.unregisterReceiver(this);
        }
    }
}
