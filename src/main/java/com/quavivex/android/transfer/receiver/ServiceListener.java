/*
 * Callbacks for the service-state broadcasts that WSReceiver dispatches.
 */
package com.quavivex.android.transfer.receiver;

/**
 * 服务状态监听回调
 */
public interface ServiceListener {
	public void onServiceAvailable();
	public void onServiceUnavailable();
}
