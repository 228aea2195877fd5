/*
 * Local binder returned by WebService.onBind; it lets in-process clients reach the service object
 * directly.
 */
package com.quavivex.android.transfer;

import android.os.Binder;

public final class ServiceBinder extends Binder {
	final WebService service;

	public ServiceBinder(WebService serv) {
		service = serv;
	}
}
