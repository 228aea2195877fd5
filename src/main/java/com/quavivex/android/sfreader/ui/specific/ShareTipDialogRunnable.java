/*
 * Builds and shows, when run, a cancellable dialog on the receiver's activity whose message embeds
 * the tip text. Confirming it goes through ScoreRuleDialogCallback to the score rule screen.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.DialogUtils;

final class ShareTipDialogRunnable implements Runnable{
	final ShareTipReceiver receiver;
	private final String tipText;

	ShareTipDialogRunnable(ShareTipReceiver receiver,String tipText){
		this.receiver=receiver;
		this.tipText=tipText;
	}


	@Override
	public void run() {
		// Creates a dialog, so it needs the UI thread; the receiver posts this runnable with
		// runOnUiThread for that reason.
		DialogUtils.createCustomDialogWithCancel(
				receiver.activity,
				receiver.activity.getString(R.string.dialog_title_of_share_tip),
				receiver.activity.getString(
						R.string.dialog_msg_of_share_tip, tipText),
				R.string.dialog_positive_of_share_tip,
				R.string.dialog_negative_of_share_tip,
				new ScoreRuleDialogCallback(this), null).show();
	}

	

}
