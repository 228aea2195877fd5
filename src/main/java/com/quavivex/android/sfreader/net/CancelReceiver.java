/*
 * Cancels the owning UpdateManager's work through owner.cancel() whenever this receiver gets a
 * broadcast; it does not look at the intent's action or extras.
 */
package com.quavivex.android.sfreader.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 取消业务广播
 * 
 */
final class CancelReceiver extends BroadcastReceiver {
	
	final UpdateManager owner;
	
	CancelReceiver(UpdateManager owner){
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 取消业务
		owner.cancel();
	}
}
