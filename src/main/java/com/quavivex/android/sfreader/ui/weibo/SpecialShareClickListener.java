/*
 * Click handler that starts a SplashPresenter for the special share activity, passing a
 * ShareUiRunnable built from this listener and a true flag. A new presenter is created and started
 * on every click.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

import com.quavivex.android.sfreader.presenter.SplashPresenter;

final class SpecialShareClickListener implements View.OnClickListener {
    final SpecialShareActivity activity;

    SpecialShareClickListener(SpecialShareActivity specialshareactivity) {
        super();
        activity = specialshareactivity;
    }

    @Override
    public void onClick(View view) {
        ShareUiRunnable run = new ShareUiRunnable(this);
        final SplashPresenter mSplashPresenter = new SplashPresenter(activity.this_, run, true);
        mSplashPresenter.start();
    }
}
