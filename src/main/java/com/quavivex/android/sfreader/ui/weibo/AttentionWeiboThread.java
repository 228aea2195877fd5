/*
 * Runs the follow request on a background thread, so the network call stays off the caller's
 * thread. When WeiboManager.followSinaUser returns false for the hard-coded id, it shows a short
 * failure toast on the login callback's activity.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.weibo.WeiboManager;

final class AttentionWeiboThread extends Thread {
    final SinaLoginCallback loginCallback;

    AttentionWeiboThread(SinaLoginCallback sinalogincallback) {
        super();
        loginCallback = sinalogincallback;
    }

    @Override
    public void run() {
        Logger2.logInfoWithTag(SinaWeiboActivity.TAG, "attention sufing reader weibo");
        if (!WeiboManager.followSinaUser("1839224480")) {
            ToastUtils.showShortToastRes(loginCallback.activity._this, R.string.weibo_attention_faile);
        }
    }
}
