/*
 * Login listener for WeiboEngineActivity. onStart and onFinish swap between the loading view and
 * the web view. onResult stores or verifies the Sina token and posts a closing task to the UI
 * thread, and onCancel posts a plain close.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.text.TextUtils;

import com.quavivex.android.sfreader.comm.weibo.login.LoginCallback;
import com.quavivex.android.sfreader.util.ShareTokenManager;

final class WeiboEngineLoginCallback
    implements LoginCallback
{
    final WeiboEngineActivity engineActivity;

    WeiboEngineLoginCallback(WeiboEngineActivity weiboenginemactivity)
    {
        engineActivity = weiboenginemactivity;
    }

    @Override
    public final void onStart()
    {
        engineActivity.setWebViewVisible(false);
        engineActivity.showLoadView();
    }

    @Override
    public final void onResult(Object aobj[])
    {
        // Outside a "sina" login, the token is saved without verification and the activity closes
        // with no toast and no result code.
        if(TextUtils.isEmpty(engineActivity.typeSinaLogin) || !engineActivity.typeSinaLogin.equals("sina"))
        {
            engineActivity.isLogin = true;
            ShareTokenManager.getInstance().saveSinaToken((String)aobj[1], (String)aobj[0], (String)aobj[2]);
            engineActivity.runOnUiThread(new FinishActivityRunnable(this));
            return;
        }
        // Following SinaLoginCheckRunnable's argument order, index 0 is the token, 1 the user id
        // and 2 the secret; saveSinaToken takes the user id first.
        if(engineActivity.isSinaLoginSuccess((String)aobj[0], (String)aobj[1], (String)aobj[2]))
        {
            engineActivity.isLogin = true;
            ShareTokenManager.getInstance().saveSinaToken((String)aobj[1], (String)aobj[0], (String)aobj[2]);
            engineActivity.runOnUiThread(new LoginSuccessRunnable(this));
            return;
        } else
        {
            // A failed check stores nothing, leaves isLogin unchanged and closes with a failure
            // toast.
            engineActivity.runOnUiThread(new LoginFailRunnable(this));
            return;
        }
    }

    @Override
    public final void onFinish()
    {
        engineActivity.setWebViewVisible(true);
        engineActivity.hideLoadView();
    }

    @Override
    public final void onCancel()
    {
        engineActivity.runOnUiThread(new FinishOnCancelRunnable(this));
    }
}
