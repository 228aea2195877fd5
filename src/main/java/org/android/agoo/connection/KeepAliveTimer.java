/*
 * Supplies timing values in milliseconds, chosen by a wifi flag fixed at construction. Some
 * getters also pass the value through a per-host adjustment. A change of network type or host
 * needs a new instance, because neither field has a setter.
 */
package org.android.agoo.connection;

import java.util.concurrent.TimeUnit;

import org.android.agoo.util.HostUtils;

final class KeepAliveTimer {
    /**
     * TimeUnit converts seconds to milliseconds, so 300 seconds becomes 300000.
     */
    private static final long keepAliveInterval = TimeUnit.SECONDS.toMillis(300L);
    private static final long keepAliveIntervalWifi = TimeUnit.SECONDS.toMillis(300L);
    private static final long heartbeatInterval = TimeUnit.SECONDS.toMillis(15L);
    private static final long retryInterval = TimeUnit.SECONDS.toMillis(5L);
    private static final long retryIntervalWifi = TimeUnit.SECONDS.toMillis(5L);
    private static final long shortRetryInterval = TimeUnit.SECONDS.toMillis(2L);
    private static final long reconnectInterval = TimeUnit.SECONDS.toMillis(60L);
    private static final long reconnectIntervalWifi = TimeUnit.SECONDS.toMillis(10L);
    private static final long idleInterval = TimeUnit.SECONDS.toMillis(1800L);
    private static final long idleIntervalWifi = TimeUnit.SECONDS.toMillis(120L);
    private static final long pingInterval = TimeUnit.SECONDS.toMillis(15L);
    private static final long pingTimeout = TimeUnit.SECONDS.toMillis(5L);
    private static final long ackTimeout = TimeUnit.SECONDS.toMillis(20L);
    private static final long ackTimeoutWifi = TimeUnit.SECONDS.toMillis(5L);
    private static final long connectTimeoutWifi = TimeUnit.SECONDS.toMillis(5L);
    private static final long connectTimeout = TimeUnit.SECONDS.toMillis(40L);
    private static final long maxBackoff = TimeUnit.SECONDS.toMillis(60L);
    private boolean wifi = false;
    private String host;

    KeepAliveTimer(boolean wifi, String host) {
        this.wifi = wifi;
        this.host = host;
    }

    final long getKeepAliveInterval() {
        return this.wifi ? keepAliveIntervalWifi : keepAliveInterval;
    }

    final long getShortRetryInterval() {
        return this.wifi ? shortRetryInterval : retryIntervalWifi;
    }

    final long getReconnectInterval() {
        // This getter is host-adjusted; getRetryInterval below returns the same constants
        // unadjusted, giving 10000 on wifi and 60000 otherwise.
        return this.wifi ? toTimeoutMillis(reconnectIntervalWifi) : toTimeoutMillis(reconnectInterval);
    }

    final long getAckTimeout() {
        return this.wifi ? toTimeoutMillis(ackTimeoutWifi) : toTimeoutMillis(ackTimeout);
    }

    final long getConnectTimeout() {
        return this.wifi ? toTimeoutMillis(retryInterval) : toTimeoutMillis(heartbeatInterval);
    }

    /**
     * Getters routed through this method return HostUtils' adjusted value for the stored host; the
     * others return their constant unchanged.
     */
    final long toTimeoutMillis(long timeInMills) {
        long timeout = HostUtils.adjustForHost(timeInMills, host);
        return timeout;
    }

    /**
     * Returns 5000 ms on wifi and 40000 ms otherwise, with no host adjustment.
     */
    public final long getConnectTimeoutWifi() {
        return this.wifi ? connectTimeoutWifi : connectTimeout;
    }

    final long getRetryInterval() {
        return this.wifi ? reconnectIntervalWifi : reconnectInterval;
    }

    /**
     * Idle time is much shorter on wifi: 120000 ms against 1800000 ms.
     */
    final long getIdleInterval() {
        return this.wifi ? idleIntervalWifi : idleInterval;
    }

    /**
     * Static, so the cap is the same 60000 ms whatever the network type or host.
     */
    static long getMaxBackoff() {
        return maxBackoff;
    }
}
