/*
 * Confirm handler for the user-info tip dialog. It opens the score rule screen from the
 * UserInfoActivity reached through the runnable and its receiver.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.util.ConfirmCallback;

final class UserInfoTipDialogCallback implements ConfirmCallback {
    final UserInfoTipDialogRunnable runnable;

    UserInfoTipDialogCallback(UserInfoTipDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onConfirm() {
        ScoreRuleActivity.gotoScoreRuleActivity(runnable.receiver.activity);
    }
}
