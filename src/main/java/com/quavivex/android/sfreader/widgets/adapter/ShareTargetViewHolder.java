/*
 * Caches the icon and label views of one share-target row; the byte argument of the
 * package-visible constructor is ignored and only forwards to the private one.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分享对象列表项视图
 */
final class ShareTargetViewHolder {
	ImageView icon;
	TextView label;
	final ShareTargetAdapter adapter;

	private ShareTargetViewHolder(ShareTargetAdapter shareTargetAdapter) {
    	adapter = shareTargetAdapter;
    }

	ShareTargetViewHolder(ShareTargetAdapter shareTargetAdapter, byte unused) {
		this(shareTargetAdapter);
	}

}
