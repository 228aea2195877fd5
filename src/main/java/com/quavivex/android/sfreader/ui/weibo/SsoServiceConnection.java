package com.quavivex.android.sfreader.ui.weibo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavivex.android.util.Logger2;

/**
 * Single sign-on connection: on connect it reads two values from the bound service and passes them
 * to startSingleSignOn.
 */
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
        // A disconnect only hides the loading view; no retry is made here.
        engineActivity.hideLoadView();
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        Logger2.logFileWithTag(WeiboEngineActivity.TAG, "SSO:onServiceConnected");
        com.d.a.a_2 ssoService = com.d.a.b.a(ibinder);
        // A RemoteException is printed and dropped, and the loading view is left as it was.
        try
        {
            String s = ssoService.a();
            String s1 = ssoService.b();
            boolean flag = engineActivity.startSingleSignOn(s, s1);
            // A false result is only logged.
            if(!flag)
            {
                Logger2.logFileWithTag(WeiboEngineActivity.TAG, (new StringBuilder("singleSignOnStarted:")).append(flag).toString());
            }
        }
        catch(RemoteException remoteexception)
        {
            remoteexception.printStackTrace();
        }
    }
}
