package com.quavivex.android.share.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 分享面板，见{@link com.quavivex.android.share.util.ShareUtils}
 */
public class ShareUtils extends com.quavivex.android.share.util.ShareUtils {

	/**
	 * 做出分享面板并在anchor所在窗口的底部显示，同createSharePopup
	 */
	public PopupWindow showSharePopup(Activity activity, View anchor, Object owner, SnsPostListener listener) {
		return createSharePopup(activity, anchor, owner, listener);
	}
}
