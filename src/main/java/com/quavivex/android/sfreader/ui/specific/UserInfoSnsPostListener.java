/*
 * Reports a share result to UserInfoActivity. After eCode is logged, SINA and QQ results become
 * toasts, and only a successful share uploads share info through the view model; other platforms
 * get only the log line.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.Logger2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class UserInfoSnsPostListener implements SocializeListeners.SnsPostListener {
    final UserInfoActivity activity;

    UserInfoSnsPostListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        Logger2.logError("--- eCode--" + eCode);
        switch (platform) {
            case SINA:
                // For SINA, 200 uploads the share info and shows the success text, 5016 shows the
                // duplicate-content text, and any other code shows the failure text.
                if (eCode == 200) {
                    activity.mUserInfoViewModel.uploadShareInfo();
                    ToastUtils.showShortToast(activity.this_, "分享成功");
                } else if (eCode == 5016) {
                    ToastUtils.showShortToast(activity.this_, "分享内容重复");
                } else {
                    ToastUtils.showShortToast(activity.this_, "分享失败");
                }
                break;
            case QQ: {
                // QQ has no duplicate case: any code other than 200 shows the failure text.
                if (eCode == 200) {
                    activity.mUserInfoViewModel.uploadShareInfo();
                    ToastUtils.showShortToast(activity.this_, "分享成功");
                } else {
                    ToastUtils.showShortToast(activity.this_, "分享失败");
                }
            }
                break;
        }
    }
}
