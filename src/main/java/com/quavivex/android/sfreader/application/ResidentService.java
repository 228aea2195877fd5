/*
 * Long-running service that hosts the static list of ResidentTask objects and passes its lifecycle
 * on to them. onCreate registers a connectivity receiver and calls init on each task. onStart
 * forwards the start to every task, or only to the one named in the intent. onDestroy unregisters
 * the receiver and calls each task's onDestroy. Every callback throws ServiceRuntimeException if
 * the list is still null.
 */
package com.quavivex.android.sfreader.application;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import java.util.ArrayList;

public class ResidentService extends Service {
	
	static String EXTRA_SERVICE_CHILD_NAME = "EXTRA_SERVICE_CHILD_NAME";

	private static boolean running = false;
	
	static ArrayList<ResidentTask> tasks;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused, so the service can only be driven through startService.
		throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
	}

	@Override
	public void onCreate() {
		checkInitialized();
		super.onCreate();
		running = true;
		connectivityReceiver = new ResidentStateReceiver(this);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		for (ResidentTask task : tasks) {
			task.init(this);
		}
	}

	private ResidentStateReceiver connectivityReceiver;

	@Override
	public void onStart(Intent intent, int startId) {
		checkInitialized();
		super.onStart(intent, startId);
		// If the extra holds MessageService's class name, only that task's onStart runs. If there
		// is no extra or the intent is null, every task's onStart runs.
		String cn = intent != null ? intent.getStringExtra(EXTRA_SERVICE_CHILD_NAME) : null;
		for (ResidentTask task : tasks) {
			if (cn != null) {
				if (!task.getClass().getName().equals(cn)) {
					continue;
				}
			}
			task.onStart(intent, startId);
		}
		
	}

	@Override
	public void onDestroy() {
		checkInitialized();
		running = false;
		super.onDestroy();
		unregisterReceiver(connectivityReceiver);
		for (ResidentTask task : tasks) {
			task.onDestroy();
		}
	}

	private static void checkInitialized() {
		boolean initialized = tasks != null;
		if (!initialized) {
			throw new ServiceRuntimeException();
		}
	}
	
	// 0: no network, 1: wifi, 2: other network
	public static int getNetworkType(Context ctx) {
		return com.quavivex.android.util.NetworkUtil.isNetworkConnected(ctx) ? 
			  (com.quavivex.android.util.NetworkUtil.isWifiConnected(ctx) ? 1 : 2)
			: 0;
	}
}
