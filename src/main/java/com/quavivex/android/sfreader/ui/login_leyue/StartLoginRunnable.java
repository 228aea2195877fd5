/*
 * Holds a login type, user name and user id, and when run passes them to the activity view model's
 * onStart. If that view model is still null, the run does nothing.
 */
package com.quavivex.android.sfreader.ui.login_leyue;

final class StartLoginRunnable implements Runnable {
    final ThirdPartyLoginActivity activity;
    private final int whichType;
    private final String userName;
    private final String userId;

    StartLoginRunnable(ThirdPartyLoginActivity activity, int whichType, String userName, String userId) {
        this.activity = activity;
        this.whichType = whichType;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public final void run() {
        if (activity.mViewModelLeyue != null) {
            activity.mViewModelLeyue.onStart(whichType, userName, userId);
        }
    }
}
