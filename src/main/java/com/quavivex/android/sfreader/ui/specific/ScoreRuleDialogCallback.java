/*
 * When the share tip dialog is confirmed, opens the score rule screen from the activity reached
 * through the runnable's receiver.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.util.ConfirmCallback;

final class ScoreRuleDialogCallback implements ConfirmCallback {

	final ShareTipDialogRunnable dialogRunnable ;


	ScoreRuleDialogCallback(ShareTipDialogRunnable dialogRunnable){
		this.dialogRunnable=dialogRunnable;
	}

	@Override
	public void onConfirm() {
		ScoreRuleActivity.gotoScoreRuleActivity(dialogRunnable.receiver.activity);
	}

}
