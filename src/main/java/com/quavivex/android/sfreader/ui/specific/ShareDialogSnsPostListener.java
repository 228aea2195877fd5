/*
 * Share-post listener for ShareDialogActivity, handed to the social sharing library. Both onStart
 * and onComplete have empty bodies, so the platform, result code and entity are not read.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareDialogSnsPostListener implements SocializeListeners.SnsPostListener {
    final ShareDialogActivity activity;

    ShareDialogSnsPostListener(ShareDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
    }
}
