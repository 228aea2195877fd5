/*
 * Reacts to share and login broadcasts for UserInfoActivity. A tip action, while the activity is
 * active, posts UserInfoTipDialogRunnable with the extra stored under the action's own key. A
 * share-ok action passes its score string to the view model, and a third-login action calls start
 * on the view model.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.util.AppUtil;

final class UserInfoShareReceiver extends BroadcastReceiver {
    final UserInfoActivity activity;

    UserInfoShareReceiver(UserInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String content = intent.getStringExtra("action_show_tip_dialog_after_share");
            // A tip action that arrives while the activity is inactive matches no later branch and
            // is dropped.
            if ("action_show_tip_dialog_after_share".equals(intent.getAction())
                    && AppUtil.isActivityActive(activity)) {
                activity.runOnUiThread(new UserInfoTipDialogRunnable(this, content));
            } else if ("action_share_ok_update_view".equals(intent.getAction())) {
                if (activity.mUserInfoViewModel != null) {
                    String scoreString = intent
                            .getStringExtra("action_share_ok_update_view");
                    activity.mUserInfoViewModel.updateViewByScoreChange(scoreString);
                }
            } else if ("action_third_login".equals(intent.getAction())) {
                activity.mUserInfoViewModel.start();
            }
        }
    }
}
