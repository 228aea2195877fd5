/*
 * Lets the soft keyboard submit the login form of UserLoginLeYueNewActivity. On the Go action it
 * validates mViewModelLeYueNew's current user name and password through the activity, and starts
 * the login only if that check passes; it always returns false.
 */
package com.quavivex.android.sfreader.ui.login_tianyiandleyue;

import android.view.KeyEvent;
import android.widget.TextView;

final class LeyueNewEditorActionListener implements TextView.OnEditorActionListener{
    final UserLoginLeYueNewActivity activity;

    LeyueNewEditorActionListener(UserLoginLeYueNewActivity mActivityLeyue) {
        this.activity = mActivityLeyue;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 2: 软键盘上的“前往”键
        if (actionId == 2) {
            boolean loginCheck = activity.loginCheck(
                    activity.mViewModelLeYueNew.bUserNameContent.get(),
                    activity.mViewModelLeYueNew.bPswContent.get());
            if (loginCheck) {
                activity.mViewModelLeYueNew.loginStartMethod();
            }
        }
        return false;
    }
}
