/*
 * Click handler that ends the guide screens. It opens the main screen, then the user-info page
 * when logged in or the login page otherwise, and closes the guide.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.sfreader.ui.login_tianyiandleyue.UserLoginLeYueNewActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

final class GuiderLoginClickListener implements View.OnClickListener {
    GuiderLoginClickListener(GuiderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {

        boolean isLoggedIn = UserPrefs
                .getInstance(activity).isLoggedIn();
        Intent intent = new Intent(activity,
                MainActivity.class);
        // The main screen starts first, so it sits under the next page; backing out of that page
        // lands on it, not on the finished guide.
        activity.startActivity(intent);
        if (isLoggedIn) {
            Navigator.startUserInfo(activity);
        } else {
            // 显示登录页面
            intent = new Intent(activity,
                    UserLoginLeYueNewActivity.class);
            activity.startActivity(intent);
        }

        activity.finish();
    }

    final GuiderActivity activity;
}
