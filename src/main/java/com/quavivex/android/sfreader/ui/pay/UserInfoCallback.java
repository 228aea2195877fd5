/*
 * Task callback for ReadPointRechargeActivity's user-profile fetch. runOnUi starts a UserInfoTask
 * wrapping the given runnable and records it as mTerminableThread. onSuccess stores the profile,
 * caches it when it has any identifying field, and refreshes the screen.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.text.TextUtils;

import com.quavivex.android.sfreader.cache.UserInfoCache;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.presenter.TaskCallback;

final class UserInfoCallback implements TaskCallback
{
    final ReadPointRechargeActivity activity;

    UserInfoCallback(ReadPointRechargeActivity outer)
    {
        activity = outer;
    }

    @Override
    public final void onSuccess(Object object)
    {
        UserProfile rs = (UserProfile) object;
        // A null profile leaves mUserInfo unchanged, but refreshUI still runs below.
        if (rs != null) {
            activity.mUserInfo = rs;

            // The profile is saved only if at least one of userId, userName or nickname is
            // non-empty; a profile with all three blank is kept in memory but not cached.
            if (!TextUtils.isEmpty(activity.mUserInfo.userId) || !TextUtils.isEmpty(activity.mUserInfo.userName)
                    || !TextUtils.isEmpty(activity.mUserInfo.nickname)) {

                UserInfoCache.getInstance();

                UserInfoCache.save(activity.mUserInfo);
            }
        }

        activity.refreshUI();
    }

    @Override
    public final void runOnUi(Runnable runnable)
    {
        activity.mTerminableThread = new UserInfoTask(this, activity.mContext, runnable);
        activity.mTerminableThread.start();
    }
}
