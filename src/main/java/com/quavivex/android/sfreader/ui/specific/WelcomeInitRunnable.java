package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.dao.UserInfoLeYueDB;

final class WelcomeInitRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeInitRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The database singleton is created first, before auto-login is posted, local books are
        // added, the update check runs and the monthly subject's products are kept.
        UserInfoLeYueDB.getInstance(activity);
        activity.runOnUiThread(new AutoLoginRunnable(this));
        activity.addNativeBookLeyue();
        WelcomeActivity.checkClientUpdate(activity);
        WelcomeActivity.cacheMonthlySubjectMemo(activity);
    }
}
