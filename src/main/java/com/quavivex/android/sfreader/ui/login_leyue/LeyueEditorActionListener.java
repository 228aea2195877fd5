/*
 * Lets the soft keyboard submit the login form. On the Go action it validates the view model's
 * current user name and password through the activity, and starts the login only if that check
 * passes; it always returns false.
 */
package com.quavivex.android.sfreader.ui.login_leyue;

import android.view.KeyEvent;
import android.widget.TextView;

final class LeyueEditorActionListener implements TextView.OnEditorActionListener {
    final UserLoginActivityLeYue activity;

    LeyueEditorActionListener(UserLoginActivityLeYue mActivityLeyue) {
        this.activity = mActivityLeyue;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId,
                                        KeyEvent event) {
        // 2: 软键盘上的“前往”键
        if (actionId == 2) {
            boolean loginCheck = activity.loginCheck(
                    activity.mViewModelLeyue.bUserNameContent.get(),
                    activity.mViewModelLeyue.bPswContent.get());
            if (loginCheck) {
                activity.mViewModelLeyue.loginStartMethod();
            }
        }
        return false;
    }
}
