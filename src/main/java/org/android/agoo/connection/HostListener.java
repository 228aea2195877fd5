/*
 * Connects host discovery to the connection manager. A usable host becomes the request URL and
 * triggers a reconnect. A host error is logged, reported and passed to the manager's failure
 * handling.
 */
package org.android.agoo.connection;

import android.text.TextUtils;

import org.android.agoo.host.HostCallback;
import org.android.agoo.log.AgooLog;
import org.android.agoo.log.AgooStat;

final class HostListener implements HostCallback {
    final ConnectionManager client;

    HostListener(ConnectionManager client) {
        this.client = client;
    }

    @Override
    public final void onHostAvailable(String host) {
        // A null or empty host is ignored, so the current URL and connection stay as they are.
        if (!TextUtils.isEmpty(host)) {
            String serverHost = String.format("http://%s/rest/api3.do", new Object[] {host});
            this.client.connection.setUrl(serverHost);
            this.client.reconnect();
        }
    }

    @Override
    public final void onHostError(int code, String host) {
        AgooLog.logTrace("MessagePush", "connect_host[" + host + "]---->[" + code + "]");
        AgooStat.reportHostError(this.client.context, code, host);
        // The manager's own hostStatus is passed back to it along with the failure reason.
        ConnectionManager.reportFailure(this.client, client.hostStatus, "host_error_connect");
    }
}
