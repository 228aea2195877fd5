/*
 * SplashPresenter subclass bound to ReadticketRechargeActivity. isConnectLoading is true from
 * onStart to onStop, markTimeout shows the load view, and a status of -1 shows the retry view.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Activity;

import com.quavivex.android.sfreader.presenter.SplashPresenter;

final class ReadticketLoadingTask extends SplashPresenter
{
    final ReadticketRechargeActivity activity;

    ReadticketLoadingTask(ReadticketRechargeActivity outer, Activity context, Runnable runnable)
    {
        super(context, runnable);
        activity = outer;
    }

    @Override
    protected final void markTimeout()
    {
        activity.showLoadView();
    }

    @Override
    protected final void onStart()
    {
        super.onStart();
        activity.isConnectLoading = true;
    }

    @Override
    protected final void onStop()
    {
        super.onStop();
        activity.isConnectLoading = false;
    }

    @Override
    protected final void onStatus(long status)
    {
        super.onStatus(status);
        // Other statuses are handled only by the base class.
        if (status == -1L) {
            activity.showRetryView();
        }
    }
}
