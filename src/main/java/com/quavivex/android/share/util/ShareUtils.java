package com.quavivex.android.share.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.comm.net.request.RequestCallback;
import com.quavivex.android.sfreader.comm.weibo.sina.BitmapUtil;
import com.quavivex.android.sfreader.comm.weibo.sina.UserManager;
import com.quavivex.android.sfreader.comm.weibo.sina.WeiboHttpClient;
import com.quavivex.android.sfreader.ui.weibo.WeiboAccountManage;
import com.quavivex.android.sfreader.util.ShareTokenManager;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.share.ShareWeiXin;
import com.quavivex.android.share.ShareYiXin;
import com.quavivex.android.share.content.ShareContent;
import com.quavivex.android.weibo.WeiboManager;
import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 分享面板：从屏幕底部弹出新浪微博、腾讯微博、微信、易信四项，点一项即把setShareContent设定的内容分享出去。
 * 新浪微博和腾讯微博的结果以SnsPostListener回调（200为成功，5016为内容重复）；没有绑定帐号时提示先绑定，
 * 并打开微博帐号管理（WeiboAccountManage）去绑定。
 * 微信和易信把内容交给各自的客户端，交不出去时提示分享失败。
 */
public class ShareUtils {

	/** 分享文字中附带的下载地址 */
	public static final String SHARE_LINK = "http://wap.bookhub.example";

	/** 同SHARE_LINK */
	public static final String shareLink = SHARE_LINK;

	/** 分享成功 */
	public static final int CODE_SUCCESS = 200;

	/** 分享内容重复 */
	public static final int CODE_REPEATED = 5016;

	/** 网络出错等没有错误码的失败 */
	public static final int CODE_FAILED = -1;

	/** 新浪微博"重复内容"的错误码 */
	private static final int SINA_ERROR_REPEATED = 20019;

	/** 新浪微博"发布内容过于频繁"的错误码 */
	private static final int SINA_ERROR_TOO_FAST = 20017;

	private static final int TARGET_SINA = 0;
	private static final int TARGET_QQ = 1;
	private static final int TARGET_WEIXIN = 2;
	private static final int TARGET_YIXIN = 3;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Activity activity;

	private String title;

	private ShareContent shareContent;

	private ShareWeiXin weiXin;

	private ShareYiXin yiXin;

	private SnsPostListener snsListener;

	public void init(Activity activity) {
		this.activity = activity;
		weiXin = new ShareWeiXin(activity);
		yiXin = new ShareYiXin(activity);
	}

	/**
	 * 分享的标题，setShareContent时内容没有标题的用这个标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设定要分享的内容和图片（可为null）
	 */
	public void setShareContent(Activity activity, ShareContent content, Bitmap image) {
		this.activity = activity;
		if (TextUtils.isEmpty(content.getTitle())) {
			content.setTitle(title);
		}
		content.setImage(image);
		shareContent = content;
	}

	/**
	 * 做出分享面板并在anchor所在窗口的底部显示
	 * 
	 * @param activity 所在的Activity
	 * @param anchor 取窗口用的View
	 * @param owner 打开面板的界面对象（阅读界面或其ViewModel），面板本身不用它
	 * @param listener 新浪微博和腾讯微博分享结果的回调，可为null
	 */
	public PopupWindow createSharePopup(Activity activity, View anchor, Object owner, SnsPostListener listener) {
		this.activity = activity;
		this.snsListener = listener;
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_share_view, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 有背景时点面板以外和返回键才能关闭面板
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		view.findViewById(R.id.share_sina).setOnClickListener(new PlatformClickListener(popup, TARGET_SINA));
		view.findViewById(R.id.share_qq).setOnClickListener(new PlatformClickListener(popup, TARGET_QQ));
		view.findViewById(R.id.share_weixin).setOnClickListener(new PlatformClickListener(popup, TARGET_WEIXIN));
		view.findViewById(R.id.share_yixin).setOnClickListener(new PlatformClickListener(popup, TARGET_YIXIN));
		view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		showPopup(anchor, popup);
		return popup;
	}

	/**
	 * 在anchor所在窗口的底部显示面板
	 */
	public static void showPopup(View anchor, PopupWindow popup) {
		popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void shareToWeiXin() {
		if (!weiXin.isAppInstalled()) {
			ToastUtils.showShortToast(activity, "未安装微信");
			return;
		}
		boolean sent = shareContent.getImage() != null ? weiXin.shareTypeImage(shareContent)
				: weiXin.shareTypeText(shareContent);
		if (!sent) {
			ToastUtils.showShortToastRes(activity, R.string.share_failed_msg);
		}
	}

	private void shareToYiXin() {
		if (!yiXin.isAppInstalled()) {
			ToastUtils.showShortToast(activity, "未安装易信");
			return;
		}
		boolean sent = shareContent.getImage() != null ? yiXin.shareTypeImage(shareContent)
				: yiXin.shareTypeText(shareContent);
		if (!sent) {
			ToastUtils.showShortToastRes(activity, R.string.share_failed_msg);
		}
	}

	/**
	 * 有新浪令牌时发微博（有图片时带图）
	 */
	private void shareToSina() {
		String token = ShareTokenManager.getInstance().getSinaToken();
		if (TextUtils.isEmpty(token)) {
			ToastUtils.showShortToastRes(activity, R.string.weibo_not_authentication);
			activity.startActivity(new Intent(activity, WeiboAccountManage.class));
			return;
		}
		if (snsListener != null) {
			snsListener.onStart();
		}
		Bundle params = new Bundle();
		params.putString("access_token", token);
		params.putString("status", shareContent.getContent());
		RequestCallback callback = new RequestCallback() {
			@Override
			public void onSuccess(Object result) {
				notifyComplete(SHARE_MEDIA.SINA, CODE_SUCCESS);
			}

			@Override
			public void onFailure(int errorCode, String message) {
				boolean repeated = errorCode == SINA_ERROR_REPEATED || errorCode == SINA_ERROR_TOO_FAST;
				notifyComplete(SHARE_MEDIA.SINA, repeated ? CODE_REPEATED : errorCode);
			}
		};
		if (shareContent.getImage() != null) {
			params.putByteArray("pic", BitmapUtil.toByteArray(shareContent.getImage()));
			WeiboHttpClient.getInstance().upload(UserManager.UPLOAD_BASE_URL + "statuses/upload.json", params,
					callback);
		} else {
			WeiboHttpClient.getInstance().request(UserManager.API_BASE_URL + "statuses/update.json", params,
					callback);
		}
	}

	/**
	 * 有腾讯微博令牌时发微博（有图片时带图）
	 */
	private void shareToQq() {
		ShareTokenManager tokens = ShareTokenManager.getInstance();
		String token = tokens.getQqToken();
		String tokenSecret = tokens.getQqTokenSecret();
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tokenSecret)) {
			ToastUtils.showShortToastRes(activity, R.string.weibo_not_authentication);
			activity.startActivity(new Intent(activity, WeiboAccountManage.class));
			return;
		}
		if (snsListener != null) {
			snsListener.onStart();
		}
		WeiboResultListener callback = new WeiboResultListener() {
			@Override
			public boolean isCancelled() {
				return false;
			}

			@Override
			public void onResult(WeiboType weiboType, String resultCode) {
				int code;
				if ("0".equals(resultCode)) {
					code = CODE_SUCCESS;
				} else if ("3".equals(resultCode)) {
					code = CODE_REPEATED;
				} else {
					code = CODE_FAILED;
				}
				notifyComplete(SHARE_MEDIA.QQ, code);
			}

			@Override
			public void onFailure(String message) {
				notifyComplete(SHARE_MEDIA.QQ, CODE_FAILED);
			}
		};
		if (shareContent.getImage() != null) {
			WeiboManager.sendWeiboWithImage(WeiboType.WEIBO_TYPE_QQ, token, tokenSecret, shareContent.getContent(),
					shareContent.getImage(), callback);
		} else {
			WeiboManager.sendWeibo(WeiboType.WEIBO_TYPE_QQ, token, tokenSecret, shareContent.getContent(), callback);
		}
	}

	/**
	 * 在UI线程上回调分享结果
	 */
	private void notifyComplete(final SHARE_MEDIA platform, final int code) {
		final SnsPostListener listener = snsListener;
		if (listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, code, new SocializeEntity());
			}
		});
	}

	/**
	 * 面板上一项的点击：关闭面板后分享。没有内容时什么也不做
	 */
	private final class PlatformClickListener implements View.OnClickListener {

		private final PopupWindow popup;

		private final int target;

		PlatformClickListener(PopupWindow popup, int target) {
			this.popup = popup;
			this.target = target;
		}

		@Override
		public void onClick(View v) {
			popup.dismiss();
			if (shareContent == null) {
				return;
			}
			switch (target) {
			case TARGET_SINA:
				shareToSina();
				break;
			case TARGET_QQ:
				shareToQq();
				break;
			case TARGET_WEIXIN:
				shareToWeiXin();
				break;
			case TARGET_YIXIN:
				shareToYiXin();
				break;
			default:
				break;
			}
		}
	}
}
