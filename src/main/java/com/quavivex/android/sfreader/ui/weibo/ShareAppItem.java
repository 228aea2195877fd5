/*
 * Serializable holder for one entry in the share list: its display name, target package, target
 * activity and icon. ShareItemClickListener compares the name with the activity's built-in share
 * names. For any other entry it uses the package and activity name to build an explicit
 * ACTION_SEND intent.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public final class ShareAppItem implements Serializable {
    /**
     * Set once at construction; no getter exposes it.
     */
    final ShareActivity activity;
    private Drawable icon;
    private String shareName;
    private String packageName;
    private String activityName;

    public ShareAppItem(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable drawable) {
        icon = drawable;
    }
}
