/*
 * Turns system connectivity-change broadcasts into NetworkListener callbacks. registerListener
 * creates one receiver per Context, registers it for the connectivity action and keeps it in a
 * static map. unregisterListener takes it out of the map and unregisters it, so the two calls must
 * be paired for each Context.
 */
package com.quavivex.android.transfer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class NetworkReceiver extends BroadcastReceiver {
	private NetworkListener listener;
	/**
	 * One receiver per Context; each entry stays until unregisterListener removes it.
	 */
	private static Map<Context, NetworkReceiver> receivers = new HashMap<Context, NetworkReceiver>();

	private NetworkReceiver(NetworkListener listener) {
		super();
		this.listener = listener;
	}
	
	/**
	 * A second call for an already registered Context is ignored, so the earlier listener stays in
	 * place.
	 */
	public static void registerListener(Context context, NetworkListener listener) {
		if (!receivers.containsKey(context)) {
			NetworkReceiver receiver = new NetworkReceiver(listener);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(receiver, filter);
			receivers.put(context, receiver);
		}
	}
	
	public static void unregisterListener(Context context) {
		NetworkReceiver receiver = receivers.remove(context);
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = manager.getActiveNetworkInfo();
		// Any active network counts as available and no active network counts as lost, whatever
		// the broadcast carried.
		if (netInfo != null) {
			int type = netInfo.getType();
			if (listener != null) {
				listener.onNetworkAvailable();
			}
		} else {
			if (listener != null) {
				listener.onNetworkLost();
			}
		}
	}

}
