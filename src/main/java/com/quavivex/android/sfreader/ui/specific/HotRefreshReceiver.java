/*
 * Restarts the hot comment load by calling onStart on the panel's view model for each broadcast it
 * receives; the panel sets hotViewModel before registering it.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HotRefreshReceiver extends BroadcastReceiver {
	
	final BookCommentHotPanel panel;
	
	HotRefreshReceiver(BookCommentHotPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		panel.hotViewModel.onStart();
	}
	
}
