/*
 * Routes login-flow callbacks to ThirdPartyLoginActivity. A page start hides the web view behind
 * the loading view, and a page load swaps them back. A success registers the user with the
 * activity's whichType, and an error posts FinishLoginRunnable to the UI thread.
 */
package com.quavivex.android.sfreader.ui.login_leyue;

import com.quavivex.android.login.LoginListener;

final class ThirdPartyLoginListener implements LoginListener {
    final ThirdPartyLoginActivity activity;

    ThirdPartyLoginListener(ThirdPartyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted() {
        activity.setWebViewVisible(false);
        activity.showLoadView();
    }

    @Override
    public final void onLoginSuccess(String userName, String userId) {
        activity.registerOpt(activity.whichType, userName, userId);
    }

    @Override
    public final void onPageLoaded() {
        activity.setWebViewVisible(true);
        activity.hideLoadView();
    }

    @Override
    public final void onLoginError() {
        activity.runOnUiThread(new FinishLoginRunnable(this));
    }
}
