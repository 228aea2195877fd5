package com.quavivex.android.sfreader.ui.weibo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavivex.android.util.Logger2;

/**
 * On bind, reads two strings from the SSO service and passes them to startSingleSignOn as package
 * and activity name.
 */
final class SinaSsoConnection implements ServiceConnection {
    final SinaWeiboActivity activity;

    SinaSsoConnection(SinaWeiboActivity sinaweiboactivity) {
        activity = sinaweiboactivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        Logger2.logFileWithTag(SinaWeiboActivity.TAG, "SSO:onServiceDisconnected");
    }

    @Override
    public void onServiceConnected(ComponentName componentname,
                                   IBinder ibinder) {
        Logger2.logFileWithTag(SinaWeiboActivity.TAG, "SSO:onServiceConnected");
        com.d.a.a_2 ssoservice = com.d.a.b.a(ibinder);
        try {
            String packageName = ssoservice.a();
            String activityName = ssoservice.b();
            boolean started = activity.startSingleSignOn(packageName, activityName);
            // A failed start is logged and the activity is finished.
            if (!started) {
                Logger2.logFileWithTag(SinaWeiboActivity.TAG, "singleSignOnStarted:" + started);
                activity.finish();
            }
        } catch (RemoteException remoteexception) {
            remoteexception.printStackTrace();
            activity.finish();
        }
    }
}
