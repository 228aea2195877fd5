package org.android.agoo.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import org.android.agoo.appstore.AppStoreHelper;
import org.android.agoo.connection.ConnectionManager;
import org.android.agoo.connection.MessageCallback;
import org.android.agoo.log.AgooLog;

/**
 * The push service, started with "org.norrivia.android.intent.action.START". It keeps the
 * connection to the push server while the app is not disabled, tries again when the screen comes
 * on or the network changes (NetworkReceiver2), and hands each message the server sends to the
 * app's receivers as "org.norrivia.android.intent.action.RECEIVE" (extra "body"), under the
 * permission "org.norrivia.android.permission.MESSAGE". Handler messages (MessageHandler): 0 check
 * the connection, 1 disconnect, 3 connect.
 */
public class AgooService extends Service implements MessageCallback {
	/** Connectivity broadcasts seen; the first, sent on registering, starts nothing. */
	int connectivityChanges = 0;

	private final Handler handler = new Handler(new MessageHandler(this));
	private NetworkReceiver2 networkReceiver;
	private ConnectionManager connection;

	@Override
	public void onCreate() {
		super.onCreate();
		this.connection = new ConnectionManager(this, this);
		this.networkReceiver = new NetworkReceiver2(this);
		IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(this.networkReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		sendHandlerMessage(0);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(this.networkReceiver);
		disconnect();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	void sendHandlerMessage(int what) {
		this.handler.sendEmptyMessage(what);
	}

	/**
	 * A disabled app keeps no connection: the service ends.
	 */
	void checkConnection() {
		if (AppStoreHelper.isAppDisabled(this)) {
			AgooLog.logInfo("AgooService", "app disabled--->[stop]");
			disconnect();
			stopSelf();
			return;
		}
		tryConnect();
	}

	void tryConnect() {
		this.connection.start();
	}

	void disconnect() {
		this.connection.stop();
	}

	@Override
	public void onHandleMessage(String message) {
		Intent intent = new Intent("org.norrivia.android.intent.action.RECEIVE");
		intent.setPackage(getPackageName());
		intent.putExtra("body", message);
		sendBroadcast(intent, "org.norrivia.android.permission.MESSAGE");
	}

	@Override
	public void onHandleError(String error) {
		AgooLog.logError("AgooService", "push server: " + error);
	}
}
