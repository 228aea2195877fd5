/*
 * Does one splash pass for the presenter: it runs the pending auto-login when one is set, then
 * onComplete, and always ends with a hide-and-stop. Each phase checks stopped, so a presenter
 * stopped meanwhile skips the remaining work.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.core.PooledTask;
import com.quavivex.android.sfreader.util.AppUtils;

final class SplashStepTask extends PooledTask {
    final SplashPresenter presenter;

    SplashStepTask(SplashPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void doWork() {
        if (this.presenter.pendingTask != null && !this.presenter.stopped) {
            this.presenter.postStatus(40L);
            this.presenter.pendingTask.run();
            // With no connection and no network available, the pass aborts with a -1 toast and
            // skips onComplete. When a network is available, network settings are opened and the
            // pass continues.
            if (!AppUtils.isNetworkConnected(presenter.activity)) {
                if (!AppUtils.isNetworkAvailable()) {
                    this.presenter.postStatus(-1L);
                    this.presenter.postHideAndResume();
                    return;
                }
                AppUtils.openNetworkSettings(presenter.activity);
            }
        }
        if (this.presenter.onComplete != null && !this.presenter.stopped) {
            this.presenter.onComplete.run();
            this.presenter.postStatus(-4L);
        }
        this.presenter.postStatus(100L);
        this.presenter.postHideAndResume();
    }
}
