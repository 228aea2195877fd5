/*
 * Handles the binding to a remote single-sign-on service for ThirdPartyLoginActivity. On connect
 * it copies the service's package and activity names onto the activity, then tries to start single
 * sign-on. If that returns false or throws RemoteException, or if the service later disconnects,
 * the activity falls back to loading ThirdPartyLoginActivity.mLastUrl in its web view.
 */
package com.quavivex.android.sfreader.ui.login_leyue;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavivex.android.util.Logger2;
import com.sso.remote.SsoService;
import com.sso.remote.SsoServiceStub;

final class SsoServiceConnection implements ServiceConnection {
    final ThirdPartyLoginActivity activity;

    SsoServiceConnection(ThirdPartyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Logger2.logFileWithTag(ThirdPartyLoginActivity.TAG, "onServiceDisconnected");
        activity.initWebView(ThirdPartyLoginActivity.mLastUrl);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Logger2.logFileWithTag(ThirdPartyLoginActivity.TAG, "onServiceConnected");
        SsoService ssoService = SsoServiceStub.asInterface(service);
        try {
            activity.ssoPackageName = ssoService.getPackageName();
            activity.ssoActivityName = ssoService.getActivityName();
            boolean singleSignOnStarted = activity.startSingleSignOn(
                    activity.this_, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", new String[]{}, 100);
            if (!singleSignOnStarted) {
                Logger2.logFileWithTag(ThirdPartyLoginActivity.TAG, "singleSignOnStarted:" + singleSignOnStarted);
                // 无法单点登录时改用网页登录
                activity.initWebView(ThirdPartyLoginActivity.mLastUrl);
            } else {
                Logger2.logFileWithTag(ThirdPartyLoginActivity.TAG, "singleSignOnStarted:" + singleSignOnStarted);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            activity.initWebView(ThirdPartyLoginActivity.mLastUrl);
        }
        // Reached after success, fallback or RemoteException alike, so the loading view comes down
        // in every path that returns normally.
        activity.hideLoadView();
    }
}
