package org.android.agoo.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.quavivex.android.sfreader.net.HttpConnectBase;

import org.android.agoo.log.AgooLog;

/**
 * Keeps the connection of the push service to its server: finds the server's host (its address
 * goes through HttpConnectBase.server()), reads what the server holds for the app and reads again
 * after the keep-alive interval; a failure is tried again after a growing back-off (the failures
 * in a row are the host status). What the server sends goes to the service's callback.
 */
public final class ConnectionManager implements MessageCallback {
	/** The push server. */
	private static final String SERVER = "http://agoo.push.example/";

	final Context context;
	/** The package of the app the push service runs in. */
	final String host;
	final AbsMessage connection;
	/** Failures in a row. */
	int hostStatus = 0;
	private final MessageCallback callback;
	private final HostListener hostListener;
	private ReconnectReceiver reconnectReceiver;

	public ConnectionManager(Context context, MessageCallback callback) {
		this.context = context;
		this.host = context.getPackageName();
		this.callback = callback;
		this.connection = new HttpMessage(context, this);
		this.hostListener = new HostListener(this);
	}

	/**
	 * Connects now, looking the host up first.
	 */
	public void start() {
		if (this.reconnectReceiver == null) {
			this.reconnectReceiver = new ReconnectReceiver(this);
		}
		refreshConnection(this, true);
	}

	public void stop() {
		this.connection.disconnect();
		if (this.reconnectReceiver != null) {
			this.reconnectReceiver.unregister();
			this.reconnectReceiver = null;
		}
	}

	static void refreshConnection(ConnectionManager manager, boolean refreshHost) {
		if (!refreshHost && !TextUtils.isEmpty(manager.connection.getUrl())) {
			manager.reconnect();
			return;
		}
		String host = Uri.parse(HttpConnectBase.server(SERVER)).getAuthority();
		if (TextUtils.isEmpty(host)) {
			manager.hostListener.onHostError(0, host);
		} else {
			manager.hostListener.onHostAvailable(host);
		}
	}

	/**
	 * Reads from the server on a thread of its own.
	 */
	void reconnect() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				connection.connect();
			}
		}, "agoo-connection").start();
	}

	/**
	 * One more failure: the next try comes after the back-off for that many failures.
	 */
	static void reportFailure(ConnectionManager manager, int status, String reason) {
		AgooLog.logError("ConnectionManager", "connect failed [" + reason + "] after " + status + " failures");
		manager.hostStatus = status + 1;
		long delay = Math.min(manager.timer().getRetryInterval() << Math.min(status, 10), KeepAliveTimer.getMaxBackoff());
		if (manager.reconnectReceiver != null) {
			manager.reconnectReceiver.scheduleReconnect(delay);
		}
	}

	private KeepAliveTimer timer() {
		ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
		return new KeepAliveTimer(wifi, network == null ? null : network.getExtraInfo());
	}

	@Override
	public void onHandleMessage(String message) {
		this.callback.onHandleMessage(message);
	}

	/**
	 * A read that did not reach the server is a failure of the connection; the server's own
	 * errors go to the callback. Either way the next read is planned.
	 */
	@Override
	public void onHandleError(String error) {
		if (HttpMessage.ERROR_CONNECT.equals(error)) {
			reportFailure(this, this.hostStatus, error);
			return;
		}
		this.callback.onHandleError(error);
	}

	/**
	 * The read went through: the next comes after the keep-alive interval.
	 */
	void onConnected() {
		this.hostStatus = 0;
		if (this.reconnectReceiver != null) {
			this.reconnectReceiver.scheduleReconnect(timer().getKeepAliveInterval());
		}
	}
}
