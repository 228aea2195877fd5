/*
 * Broadcast receiver held by the content info activity. On the share tip action, and only while a
 * user is logged in, it posts a ShareTipDialogRunnable carrying the extra text to the activity's
 * UI thread.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.util.AppUtils;

final class ShareTipReceiver extends BroadcastReceiver{

	final ContentInfoActivityLeyue activity;
 
	
    ShareTipReceiver(ContentInfoActivityLeyue activity){
    	this.activity=activity;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// The extra is keyed by the same string as the action name and may be null; it is read
			// before the action is checked.
			String integral = intent
					.getStringExtra("action_show_tip_dialog_after_share");
			if ("action_show_tip_dialog_after_share".equals(intent
					.getAction()) && AppUtils.isLoggedIn()) {
				activity.runOnUiThread(new ShareTipDialogRunnable(this, integral));
			}
		}

	}

}
