/*
 * Receives the binding result for TransferActivityBase. It stores the WebService taken from the
 * local binder and makes the host its event listener; a disconnect clears the stored reference.
 */
package com.quavivex.android.transfer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class WebServiceConnection implements ServiceConnection {
	final TransferActivityBase host;

	WebServiceConnection(TransferActivityBase b) {
		host = b;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		host.webService = ((ServiceBinder)service).service;
		host.webService.setListener(host);
	}

	public final void onServiceDisconnected(ComponentName name) {
		host.webService = null;
	}
}
