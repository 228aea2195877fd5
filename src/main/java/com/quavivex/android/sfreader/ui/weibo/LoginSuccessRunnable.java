/*
 * UI-thread task for a verified Sina login: it reports success to the caller, toasts it and closes
 * the engine activity.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class LoginSuccessRunnable
    implements Runnable
{
    final WeiboEngineLoginCallback callback;

    LoginSuccessRunnable(WeiboEngineLoginCallback weiboenginemloginncallback)
    {
        callback = weiboenginemloginncallback;
    }

    @Override
    public final void run()
    {
        // Result code 1 is the code the other login paths here also set on success, so callers can
        // test for it in onActivityResult.
        callback.engineActivity.setResult(1);
        ToastUtils.showShortToast(callback.engineActivity.this_, callback.engineActivity.getString(R.string.login_success));
        callback.engineActivity.finish();
    }
}
