/*
 * Routes handler messages to the owning AgooService: what 0 checks the connection, 1 disconnects
 * and 3 tries to connect. Other codes do nothing, and returning false lets the Handler's own
 * handleMessage run too.
 */
package org.android.agoo.service;

import android.os.Handler;
import android.os.Message;

final class MessageHandler implements Handler.Callback {
	final AgooService service;

	MessageHandler(AgooService service) {
		this.service = service;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
			case 0: {
				this.service.checkConnection();
				return false;
			}
			case 1: {
				this.service.disconnect();
				return false;
			}
			case 3: {
				this.service.tryConnect();
				return false;
			}
		}
		return false;
	}
}
