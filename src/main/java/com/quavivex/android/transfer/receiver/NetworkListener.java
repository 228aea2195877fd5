package com.quavivex.android.transfer.receiver;

/**
 * 网络状态监听器
 */
public interface NetworkListener {
	/** 网络可用 */
	public void onNetworkAvailable();
	/** 网络不可用 */
	public void onNetworkLost();
}
