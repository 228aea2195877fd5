/*
 * Verifies Sina credentials, records the outcome in the activity's isLogin flag, and hands the
 * reporting to SinaLoginResultRunnable on the UI thread.
 */
package com.quavivex.android.sfreader.ui.weibo;

   final class SinaLoginCheckRunnable
        implements Runnable
    {
        final WeiboEngineActivity engineActivity;
        private final String token;
        private final String tokenSecret;
        private final String userId;

        SinaLoginCheckRunnable(WeiboEngineActivity weiboengineactivity, String s, String s1, String s2)
        {
            engineActivity = weiboengineactivity;
            token = s;
            userId = s1;
            tokenSecret = s2;
        }

        @Override
        public final void run()
        {
            // isLogin is written before the post below, so the UI-thread task reads this outcome.
            if(engineActivity.isSinaLoginSuccess(token, userId, tokenSecret))
            {
                engineActivity.isLogin = true;
            } else
            {
                engineActivity.isLogin = false;
            }
            // The result task takes the user id first and the token second, unlike this
            // constructor, which takes the token first.
            engineActivity.runOnUiThread(new SinaLoginResultRunnable(this, userId, token, tokenSecret));
        }
    }
