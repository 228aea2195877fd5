/*
 * Collects share results for ShareActivity. isCancelled lazily creates weiboInfoList and returns
 * false. Each onResult appends a map holding the type and result code, then passes the whole list
 * to closeDialogMessage.
 */
package com.quavivex.android.sfreader.ui.weibo;

import java.util.ArrayList;
import java.util.HashMap;

import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;

final class WeiboShareCallback implements WeiboResultListener {
    final ShareActivity activity;

    WeiboShareCallback(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public boolean isCancelled() {
        // onResult relies on this list existing, so isCancelled has to be called before it, as the
        // share tasks do.
        if (activity.weiboInfoList == null) {
            activity.weiboInfoList = new ArrayList<>();
        }
        return false;
    }

    @Override
    public void onResult(WeiboType weibotype, String resultCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("weibotype", weibotype);
        map.put("resultCode", resultCode);
        activity.weiboInfoList.add(map);
        activity.closeDialogMessage(activity.weiboInfoList);
    }

    @Override
    public void onFailure(String message) {

    }
}
