/*
 * SplashPresenter subclass that mirrors a load's life cycle onto PointsToReadticketActivity.
 * isConnectLoading is true between onStart and onStop, markTimeout shows the activity's load view,
 * and a status of -1 switches it to the retry view.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Activity;

import com.quavivex.android.sfreader.presenter.SplashPresenter;

final class PointsLoadTask extends SplashPresenter
{
    final PointsToReadticketActivity activity;
    
    PointsLoadTask(PointsToReadticketActivity outer, Activity context, Runnable runnable)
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
        // Only -1 is acted on here; every other status is left to the base class.
        if (status==-1) {
            activity.showRetryView();
        } 
    }
}
