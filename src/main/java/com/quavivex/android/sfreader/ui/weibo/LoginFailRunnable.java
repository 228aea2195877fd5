/*
 * UI-thread task for a failed Sina check: it toasts the login-failure text and closes the engine
 * activity without setting a result, so the caller gets the default cancelled result.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class LoginFailRunnable
    implements Runnable
{
    final WeiboEngineLoginCallback callback;

    LoginFailRunnable(WeiboEngineLoginCallback weiboenginemloginncallback)
    {
        callback = weiboenginemloginncallback;
    }

    @Override
    public final void run()
    {
        ToastUtils.showShortToast(callback.engineActivity.this_, callback.engineActivity.getString(R.string.login_fail));
        callback.engineActivity.finish();
    }
}
