/*
 * Runs on the UI thread after a third-party login error. Unless the login activity is already
 * finishing, it shows a failure toast and closes that activity.
 */
package com.quavivex.android.sfreader.ui.login_leyue;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class FinishLoginRunnable implements Runnable {
    final ThirdPartyLoginListener callback;

    FinishLoginRunnable(ThirdPartyLoginListener mListener) {
        this.callback = mListener;
    }

    @Override
    public final void run() {
        if (!callback.activity.isFinishing()) {
            ToastUtils.showShortToastRes(callback.activity.this_, R.string.login_fail_third);
            callback.activity.finish();
        }
    }
}
