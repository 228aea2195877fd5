/*
 * Forwards the two service-state broadcast actions to a ServiceListener. registerListener keeps
 * one receiver per Context in a static map and registers it for both actions. unregisterListener
 * removes it from the map and unregisters it.
 */
package com.quavivex.android.transfer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务状态变化广播监听器
 */
public class WSReceiver extends BroadcastReceiver {
	/**
	 * Senders must use these exact action strings for the filter to match.
	 */
	public static final String ACTION_SERV_AVAILABLE = "org.join.action.SERV_AVAILABLE";
	public static final String ACTION_SERV_UNAVAILABLE = "org.join.action.SERV_UNAVAILABLE";
	
	private ServiceListener listener;
	private static Map<Context, WSReceiver> receivers = new HashMap<Context, WSReceiver>();
	
	private WSReceiver(ServiceListener listener) {
		super();
		this.listener = listener;
	}
	
	public static void registerListener(Context context, ServiceListener listener) {
		// A repeat registration for the same Context is ignored, and the first listener is kept.
		if (!receivers.containsKey(context)) {
			WSReceiver receiver = new WSReceiver(listener);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_SERV_AVAILABLE);
			filter.addAction(ACTION_SERV_UNAVAILABLE);
			context.registerReceiver(receiver, filter);
			receivers.put(context, receiver);
		}
	}
	
	public static void unregisterListener(Context context) {
		WSReceiver receiver = receivers.remove(context);
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only the available action is tested, so any other action that arrives is reported as
		// unavailable.
		if (listener != null) {
			if (ACTION_SERV_AVAILABLE.equals(action)) {
				listener.onServiceAvailable();
			} else {
				listener.onServiceUnavailable();
			}
		}
	}
	

}
