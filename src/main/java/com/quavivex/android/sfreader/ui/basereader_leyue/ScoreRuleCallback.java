/*
 * Confirm action of the post-share tip dialog, opening the score rules screen for the reader
 * activity reached through the runnable and its receiver.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import com.quavivex.android.sfreader.ui.specific.ScoreRuleActivity;
import com.quavivex.android.sfreader.util.ConfirmCallback;

final class ScoreRuleCallback implements ConfirmCallback {
	final ShareTipRunnable owner;

	ScoreRuleCallback(ShareTipRunnable shareTipRunnable) {
		this.owner = shareTipRunnable;
	}

	@Override
	public final void onConfirm() {
		ScoreRuleActivity.gotoScoreRuleActivity(owner.receiver.activity);
	}
}
