/*
 * UI-thread task posted when the engine login is cancelled; it closes the activity, unless it is
 * already finishing, without setting a result.
 */
package com.quavivex.android.sfreader.ui.weibo;

final class FinishOnCancelRunnable
    implements Runnable
{
    final WeiboEngineLoginCallback callback;

    FinishOnCancelRunnable(WeiboEngineLoginCallback weiboenginemloginncallback)
    {
        callback = weiboenginemloginncallback;
    }

    @Override
    public final void run()
    {
        if(!callback.engineActivity.isFinishing())
        {
            callback.engineActivity.finish();
        }
    }
}
