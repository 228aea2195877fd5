/*
 * Connects WeiboEngineActivity to an external single-sign-on service: once connected, it asks the
 * service for the package and activity to launch and passes them to startSingleSignOn. A
 * disconnect, a remote failure and a false start result each hide the loading view; only a started
 * sign-on leaves it shown.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavivex.android.util.Logger2;
import com.sso.remote.SsoService;
import com.sso.remote.SsoServiceStub;

final class SsoServiceConnection
    implements ServiceConnection
{
    final WeiboEngineActivity engineActivity;

    SsoServiceConnection(WeiboEngineActivity weiboengineactivity)
    {
        engineActivity = weiboengineactivity;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        Logger2.logFileWithTag(WeiboEngineActivity.TAG, "SSO:onServiceDisconnected");
        engineActivity.hideLoadView();
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        Logger2.logFileWithTag(WeiboEngineActivity.TAG, "SSO:onServiceConnected");
        // The raw binder becomes a typed proxy, and both of its calls below are remote, so either
        // may throw RemoteException.
        SsoService ssoService = SsoServiceStub.asInterface(ibinder);
        // A RemoteException is printed and the loading view is hidden.
        try
        {
            String s = ssoService.getPackageName();
            String s1 = ssoService.getActivityName();
            boolean flag = engineActivity.startSingleSignOn(s, s1);
            // A false result is logged and the loading view is hidden.
            if(!flag)
            {
                Logger2.logFileWithTag(WeiboEngineActivity.TAG, (new StringBuilder("singleSignOnStarted:")).append(flag).toString());
                engineActivity.hideLoadView();
            }
        }
        catch(RemoteException remoteexception)
        {
            remoteexception.printStackTrace();
            engineActivity.hideLoadView();
        }
    }
}
