/*
 * Listens for the broadcast sent after a share and, if the reader activity is in front, shows a
 * tip dialog built from the broadcast's text on the UI thread.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.util.AppUtil;

final class ShareTipReceiver extends BroadcastReceiver {
	final BaseReaderActivityLeyue activity;

	ShareTipReceiver(BaseReaderActivityLeyue baseReaderActivityLeyue) {
		this.activity = baseReaderActivityLeyue;
	}

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
        if (intent!=null) {
            // The action name doubles as the extra key holding the tip text; the extra is read
            // before the action is checked.
            String text = intent.getStringExtra("action_show_tip_dialog_after_share");
            if ("action_show_tip_dialog_after_share".equals(intent.getAction())) {
                if (AppUtil.isTopActivity(activity)) {
                	activity.runOnUiThread(new ShareTipRunnable(this,text));
                }
            }
        }
    }

}
