package com.quavivex.android.share.dialog;

import android.app.Activity;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.share.content.ShareContent;
import com.quavivex.android.share.util.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 分享本软件：在Activity底部弹出分享面板，内容为推荐本软件的文字和下载地址。新浪微博和腾讯微博的结果以提示告诉用户
 */
public final class ShareDialog {

	private ShareUtils utils;

	public void show(Activity activity) {
		utils = new ShareUtils();
		utils.init(activity);
		utils.setTitle(activity.getString(R.string.main_menu_software_share));
		utils.setShareContent(activity,
				new ShareContent(activity.getString(R.string.share_for_software), ShareUtils.SHARE_LINK), null);
		utils.createSharePopup(activity, activity.getWindow().getDecorView(), this, new ResultListener(activity));
	}

	/**
	 * 分享结果：200为成功，5016为内容重复，其余为失败
	 */
	private static final class ResultListener implements SnsPostListener {

		private final Activity activity;

		ResultListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			if (eCode == 200) {
				ToastUtils.showShortToastRes(activity, R.string.other_share_success);
			} else if (eCode == 5016) {
				ToastUtils.showShortToastRes(activity, R.string.other_share_repeat_content_error);
			} else {
				ToastUtils.showShortToastRes(activity, R.string.other_share_failure);
			}
		}
	}
}
