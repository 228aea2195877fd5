/*
 * Click handler that starts the Sina login by calling the activity's Login method; it keeps no
 * state besides the activity.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

final class SinaLoginClickListener implements View.OnClickListener {
    final SinaWeiboActivity activity;

    SinaLoginClickListener(SinaWeiboActivity sinaweiboactivity) {
        activity = sinaweiboactivity;
    }

    @Override
    public void onClick(View view) {
        activity.Login();
    }
}
