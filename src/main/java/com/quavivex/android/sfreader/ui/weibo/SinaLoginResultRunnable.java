/*
 * UI-thread half of the Sina check: it reads the isLogin flag set by SinaLoginCheckRunnable and
 * reports failure or success. On success it sets result 1 and stores the user id, token and secret
 * before the toast. On both branches the loading view is hidden and the activity closed.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ShareTokenManager;
import com.quavivex.android.sfreader.util.ToastUtils;

    final class SinaLoginResultRunnable
        implements Runnable
    {
        final SinaLoginCheckRunnable sinaLoginCheckRunnable;
        private final String token;
        private final String tokenSecret;
        private final String userId;

        SinaLoginResultRunnable(SinaLoginCheckRunnable sinaloginncheckrunnable, String s, String s1, String s2)
        {
            sinaLoginCheckRunnable = sinaloginncheckrunnable;
            userId = s;
            token = s1;
            tokenSecret = s2;
        }

        @Override
        public final void run()
        {
            // On failure nothing is stored and no result is set.
            if(!sinaLoginCheckRunnable.engineActivity.isLogin)
            {
                ToastUtils.showShortToast(sinaLoginCheckRunnable.engineActivity.this_, sinaLoginCheckRunnable.engineActivity.getString(R.string.login_fail));
            } else
            {
                sinaLoginCheckRunnable.engineActivity.setResult(1);
                ShareTokenManager.getInstance().saveSinaToken(userId, token, tokenSecret);
                ToastUtils.showShortToast(sinaLoginCheckRunnable.engineActivity.this_, sinaLoginCheckRunnable.engineActivity.getString(R.string.login_success));
            }
            sinaLoginCheckRunnable.engineActivity.hideLoadView();
            sinaLoginCheckRunnable.engineActivity.finish();
        }
    }
