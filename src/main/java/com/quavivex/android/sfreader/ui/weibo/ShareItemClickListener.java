/*
 * Dispatches a tap in the share list. The item's name is compared with the activity's Sina,
 * Tencent and Renren names; a match sets mShareAppType to 0, 1 or 2 and hands off to that button's
 * handler. Any other item is opened as an explicit ACTION_SEND intent built from the item's
 * package and activity name, carrying the static share content. The share activity then finishes.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareActivity activity;

    ShareItemClickListener(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int posiotion,
                            long id) {
        ShareAppItem appItem = (ShareAppItem) activity.adapter.getItem(posiotion);
        if (appItem.getShareName().equals(activity.sinaWeiboName)) {
            activity.mShareAppType = 0;
            activity.sinaBtnPressed();
            return;
        }
        if (appItem.getShareName().equals(activity.tencentWeiboName)) {
            activity.mShareAppType = 1;
            activity.qqBtnPressed();
            return;
        }
        if (appItem.getShareName().equals(activity.renrenName)) {
            activity.mShareAppType = 2;
            activity.renrenBtnPressed();
            return;
        }
        // Other apps are reached through a plain share intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(appItem.getPackageName(), appItem.getActivityName()));
        intent.putExtra(Intent.EXTRA_TEXT, ShareActivity.mShareContent);
        if (ShareActivity.mShareType == 0) {
            intent.setType("text/plain");
        } else if (ShareActivity.mShareType == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + activity.fileName));
            intent.setType("image/png");
        }

        intent.putExtra(Intent.EXTRA_TEXT, ShareActivity.mShareContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
