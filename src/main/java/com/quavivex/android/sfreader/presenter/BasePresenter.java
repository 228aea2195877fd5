/*
 * Shared helper that queues a runnable on the handler BaseApplication.getHandler returns.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.app.BaseApplication;

public class BasePresenter
{
    public static void postToUi(Runnable paramRunnable)
    {
        BaseApplication.getHandler().post(paramRunnable);
    }
}
