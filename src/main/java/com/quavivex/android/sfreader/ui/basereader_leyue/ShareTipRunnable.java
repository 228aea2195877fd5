/*
 * Shows the post-share dialog with the tip text inserted into its message, offering buttons to
 * view or skip the score rules.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.DialogUtils;

final class ShareTipRunnable implements Runnable {
	final ShareTipReceiver receiver;
	private final String tip;

	ShareTipRunnable(ShareTipReceiver shareTipReceiver, String paramString) {
		this.receiver = shareTipReceiver;
		this.tip = paramString;
	}

	@Override
	public final void run() {
		// Only the confirm button gets a callback, which opens the score rules; the cancel
		// callback is null.
		DialogUtils.createCustomDialogWithCancel(
				receiver.activity,
				receiver.activity.getString(R.string.share_dialog_title),
				receiver.activity.getString(R.string.share_dialog_tip,tip),
				R.string.share_dialog_look_score, R.string.share_dialog_not_look_score,
				new ScoreRuleCallback(ShareTipRunnable.this), null).show();
	}

}
