/*
 * Service connection for single sign-on. Once the remote SSO service is bound, it reads the
 * package and activity names the service reports and passes them to the activity's
 * startSingleSignOn. If that returns false, or a remote call throws RemoteException, the activity
 * is finished; disconnection is only logged.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavivex.android.util.Logger2;
import com.sso.remote.SsoService;
import com.sso.remote.SsoServiceStub;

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
        // asInterface wraps the raw binder, so getPackageName and getActivityName become
        // cross-process calls that can each throw RemoteException.
        SsoService ssoservice = SsoServiceStub.asInterface(ibinder);
        try {
            String packageName = ssoservice.getPackageName();
            String activityName = ssoservice.getActivityName();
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
