/*
 * Turns screen-on and connectivity broadcasts into message 3 on AgooService's handler, which
 * MessageHandler maps to tryConnect.
 */
package org.android.agoo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import org.android.agoo.log.AgooLog;

final class NetworkReceiver2 extends BroadcastReceiver {
	final AgooService service;

	NetworkReceiver2(AgooService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.intent.action.SCREEN_ON")) {
			AgooLog.logTrace("AgooService", "receiver--->[android.intent.action.SCREEN_ON]--->[try connect]");
			this.service.sendHandlerMessage(3);
		}
		if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			// The first connectivity broadcast is skipped.
			this.service.connectivityChanges++;
			if (this.service.connectivityChanges > 1) {
				AgooLog.logTrace("AgooService", "receiver--->[android.net.conn.CONNECTIVITY_CHANGE]--->[try connect]");
				this.service.sendHandlerMessage(3);
			}
		}
	}
}
