/*
 * Register click: finishes the activity, then calls registerSinaWeibo on it. Android's finish only
 * schedules the close, so the call still runs on the same instance.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

final class SinaRegisterClickListener implements View.OnClickListener {
    final SinaWeiboActivity activity;

    SinaRegisterClickListener(SinaWeiboActivity sinaweiboactivity) {
        activity = sinaweiboactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.registerSinaWeibo();
    }
}
