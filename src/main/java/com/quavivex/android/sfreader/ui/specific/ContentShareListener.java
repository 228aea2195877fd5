/*
 * Handles results of social share posts. A success code from SINA or QQ reports the share through
 * the view model, and failures show a toast. Results from any other media are only logged.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.Logger2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ContentShareListener implements SocializeListeners.SnsPostListener {
    ContentShareListener(ContentInfoActivityLeyue activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete(SHARE_MEDIA media, int eCode,
                                 SocializeEntity entity) {
        Logger2.logError("--- eCode--" + eCode);
        // Success is code 200 for both media. SINA also maps 5016 to its own toast, while QQ
        // treats every non-200 code as a plain failure.
        switch (media) {
            case SINA:
                if (eCode == 200) {
                    activity.mContenViewModelLeyue.uploadShareInfo();
                } else if (eCode == 5016) {
                    ToastUtils.showShortToast(activity.this_, "分享内容重复");
                } else {
                    ToastUtils.showShortToast(activity.this_, "分享失败");
                }
                break;
            case QQ:
                if (eCode == 200) {
                    activity.mContenViewModelLeyue.uploadShareInfo();
                } else {
                    ToastUtils.showShortToast(activity.this_, "分享失败");
                }
                break;
            default:
                break;
        }

    }

    private final ContentInfoActivityLeyue activity;
}
