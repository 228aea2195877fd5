/*
 * SplashPresenter subclass for the user-profile fetch. It cannot be cancelled, keeps
 * isConnectLoading true between onStart and onStop, and shows the retry view on status -1.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Activity;

import com.quavivex.android.sfreader.presenter.SplashPresenter;
import com.quavivex.android.sfreader.util.AppUtils;

final class UserInfoTask extends SplashPresenter
{
    final UserInfoCallback owner;
    
    UserInfoTask(UserInfoCallback host, Activity activity, Runnable runnable)
    {
        super(activity, runnable);
        owner = host;
    }

    /**
     * Returning false reports this task to the base class as not cancellable.
     */
    @Override
    protected final boolean canCancel()
    {
        return false;
    }

    @Override
    protected final void onStart()
    {
        super.onStart();
        owner.activity.isConnectLoading = true;
    }

    @Override
    protected final void onStop()
    {
        super.onStop();
        owner.activity.isConnectLoading = false;
    }

    @Override
    protected final void markTimeout()
    {
        // In silent mode the base timeout handling is skipped entirely; otherwise it runs
        // unchanged.
        if (!AppUtils.isSilentMode()) {
            super.markTimeout();
        }
    }

    @Override
    protected final void onStatus(long status)
    {
        super.onStatus(status);
        if (status == -1) {
            owner.activity.showRetryView();
        }
    }
}
