package com.quavivex.android.share.dialog;

import android.app.Activity;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.share.content.ShareContent;
import com.quavivex.android.share.util.ShareUtils;

/**
 * 分享本软件：在Activity底部弹出分享面板，内容为推荐本软件的文字和下载地址。结果不回调
 */
public final class ShareDialog {

	private ShareUtils utils;

	public void show(Activity activity) {
		utils = new ShareUtils();
		utils.init(activity);
		utils.setTitle(activity.getString(R.string.main_menu_software_share));
		utils.setShareContent(activity,
				new ShareContent(activity.getString(R.string.share_for_software), ShareUtils.SHARE_LINK), null);
		utils.createSharePopup(activity, activity.getWindow().getDecorView(), this, null);
	}
}
