/*
 * UI-thread task that WeiboEngineLoginCallback posts to close the engine activity; the isFinishing
 * check skips a second finish if one is already under way.
 */
package com.quavivex.android.sfreader.ui.weibo;

final class FinishActivityRunnable
    implements Runnable
{
    final WeiboEngineLoginCallback callback;

    FinishActivityRunnable(WeiboEngineLoginCallback weiboenginemloginncallback)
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
