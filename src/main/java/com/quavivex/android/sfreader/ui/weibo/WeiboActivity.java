/*
 * Shares the content named in the intent to the platform picked by the share_type extra. Sina and
 * Tencent go through WeiboManager.login with a WeiboLoadCallback. Netease, Renren and Kaixin get a
 * share URL built from READ_SITE and the URL-encoded share text; it is loaded into the WebView,
 * and then each path swaps in its own WebViewClient. Any other type, including the default 0 when
 * the extra is missing, returns the layout with the WebView hidden and nothing loaded. onDestroy
 * tears the WebView down and nulls it.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.presenter.ThirdPartyAgent;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.weibo.WeiboType;
import com.quavivex.android.weibo.WeiboManager;

import java.net.URLEncoder;

/**
 * 分享到各大平台
 */
public class WeiboActivity extends BaseActivity {
	private static final String TAG = "WeiboActivity";
	public static final String UPLOAD_MODE = "pic";
	public static final String WEI_BO_ADDRESS = "http://t.sina.com.cn/";
	private static final String READ_SITE = "http://wap.bookhub.example";
	Activity activity = this;
	View weiboView;
	/**用于记录分享的类型*/
	private int mShareType;
	/**用于记录分享图书或书评的名称*/
	private String contentName;
	/**用于记录分享图书或悦评的id*/
	private String contentId;
	private boolean canTencentSSO = false;
	boolean isLoginSuccess = false;
    //分享类型
	public static final String EXTRA_NAME_SHARE_TYPE = "share_type";
    //分享类型为新浪微博
    public static final int SHARE_TYPE_SINA_WEIBO = 1;
    //分享类型为腾讯微博
    public static final int SHARE_TYPE_TENCENT_WEIBO = 2;
    //分享类型为网易微博
    public static final int SHARE_TYPE_NETEASE_WEIBO = 3;
    //分享类型为人人网
    public static final int SHARE_TYPE_RENREN = 4;
    //分享类型为开心网
    public static final int SHARE_TYPE_KAIXIN = 5;
    //分享内容的名称与id
    public static final String EXTRA_NAME_CONTENT_NAME = "content_name";
    public static final String EXTRA_NAME_CONTENT_ID = "content_id";
    
    /**
     * Equals 1, the result code WeiboAccountManage.onActivityResult checks before rereading a
     * platform's tokens.
     */
    public static final int RESULT_CODE_SUCCEED = 0x01;
    
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		// Three listed device models get pan mode; all others keep the keyboard hidden.
		if (isSoftInputAdjustPanEnable(this)) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		weiboView = inflater.inflate(R.layout.weibo, null);

		mWebView = (WebView) weiboView.findViewById(R.id.weibo_wv);
		mWebView.requestFocus();
		// The WebView starts hidden, and nothing in this method shows it again.
		mWebView.setVisibility(View.GONE);

		Intent intent = getIntent();
		// The login type is read with the literal key "EXTRA_NAME_LOGIN_TYPE", not with one of the
		// EXTRA_NAME_ constants.
		loginType = intent.getStringExtra("EXTRA_NAME_LOGIN_TYPE");
		mShareType = intent.getIntExtra(EXTRA_NAME_SHARE_TYPE, 0);
		contentName = intent.getStringExtra(EXTRA_NAME_CONTENT_NAME);
		contentId = intent.getStringExtra(EXTRA_NAME_CONTENT_ID);
		switch (mShareType) {
		case SHARE_TYPE_SINA_WEIBO:
			initOAuthWeibo(WeiboType.WEIBO_TYPE_SINA);
			break;
		case SHARE_TYPE_TENCENT_WEIBO:
			initOAuthWeibo(WeiboType.WEIBO_TYPE_QQ);
			break;
		case SHARE_TYPE_NETEASE_WEIBO:
			initNeteaseWeibo();
			break;
		case SHARE_TYPE_RENREN:
			initRenen();
			break;
		case SHARE_TYPE_KAIXIN:
			initKaixin();
			break;
		default:
			return weiboView;
		}

		return weiboView;
	}

	/**
	 * 判断是否需要Adjust属性
	 */
	private boolean isSoftInputAdjustPanEnable(Activity activity) {
		String phone_model = AppUtils.getPhoneModel(this);
		if (phone_model.equals("ZTE N880E") || phone_model.equals("ZTE-C N880E") || phone_model.equals("Lenovo A700e")) {
			return true;
		}
		return false;
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.share_title);
	}

	WebView mWebView;

	@SuppressWarnings("deprecation")
	@Override
	public void startManagingCursor(Cursor c) {
		// Delegates only below API 11; on newer levels cursor management is skipped entirely.
		if (Build.VERSION.SDK_INT < 11) {
			super.startManagingCursor(c);
		}
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// Blank content is loaded and the cache and history are cleared before destroy. Any
			// exception is swallowed so super.onDestroy still runs, and the field is nulled so
			// later initWebView calls return early.
			try {
				mWebView.setVisibility(View.GONE);
				mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
				mWebView.stopLoading();
				mWebView.clearCache(true);
				mWebView.clearView();
				mWebView.clearHistory();
				mWebView.freeMemory();
				mWebView.destroy();
				mWebView = null;
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	private void initOAuthWeibo(WeiboType weiboType) {
		WeiboManager.login(weiboType, new WeiboLoadCallback(this));
	}

	private void initNeteaseWeibo() {
		String info = getShareContent();
		// URLEncoder.encode(String) uses the platform default charset, while READ_SITE is appended
		// unencoded as the link.
		String source = URLEncoder.encode(getString(R.string.share_title));
		StringBuilder sb = new StringBuilder();
		sb.append("http://t.163.com/article/user/checkLogin.do?").append("link=").append(READ_SITE).append("&source=")
				.append(source).append("&info=").append(info);
		initWebView(sb.toString());
		// Set after loadUrl, replacing the client that initWebView installed.
		WebViewClient wvc = new FinishLoadWebViewClient(this);
		if (null != mWebView) {
			mWebView.setWebViewClient(wvc);
		}

	}

	private void initKaixin() {
		String rContent = getShareContent();
		StringBuilder kaixinBuilder = new StringBuilder();
		kaixinBuilder.append("http://www.kaixin001.com/repaste/share.php?").append("rurl=").append(READ_SITE)
				.append("&rcontent=").append(rContent);
		initWebView(kaixinBuilder.toString());
		WebViewClient HideLoadWebViewClient = new HideLoadWebViewClient(this);
		if (null != mWebView) {
			mWebView.setWebViewClient(HideLoadWebViewClient);
		}
	}

	private void initRenen() {
		String title = getShareContent();
		StringBuilder renrenBuilder = new StringBuilder();
		renrenBuilder.append("http://share.renren.com/share/buttonshare.do?").append("link=").append(READ_SITE)
				.append("&title=").append(title);
		initWebView(renrenBuilder.toString());
		WebViewClient webViewClient = new ShowWebViewWebViewClient(this);
		if (null != mWebView) {
			mWebView.setWebViewClient(webViewClient);
		}
	}

	final void initWebView(String url) {
		// A null or empty URL, or a WebView already destroyed, means nothing is loaded.
		if (url == null || TextUtils.isEmpty(url)) {
			return;
		}
		if (mWebView == null) {
			return;
		}
		mWebView.setFocusable(true);
		mWebView.requestFocus();
		mWebView.setInitialScale(100);
		WebSettings wSet = mWebView.getSettings();
		wSet.setJavaScriptEnabled(true);

		wSet.setSupportZoom(true);
		// WebView加入自己的放大缩小控制组件
		wSet.setBuiltInZoomControls(true);
		// Sina and Tencent types get SslWebViewClient, and every other type gets
		// UrlOverrideWebViewClient; callers may replace it after loadUrl.
		if ((mShareType == SHARE_TYPE_SINA_WEIBO) || (mShareType == SHARE_TYPE_TENCENT_WEIBO)) {
			mWebView.setWebViewClient(new SslWebViewClient(this, (byte) 0));
		} else {
			mWebView.setWebViewClient(new UrlOverrideWebViewClient(this));
		}

		mWebView.loadUrl(url);

	}

	/**
	 * 获取分享到网易、开心、人人的图书名称
	 */
	private String getShareContent() {
		// Formats share_tips_ex with contentName and URL-encodes the result for use as a query
		// value in the Netease, Renren and Kaixin URLs.
		return URLEncoder.encode(getString(R.string.share_tips_ex, contentName));
	}

	String mRequestToken;
	String mRequestSecret;
	String loginType;
	
	final void getAccessToken(WeiboType weiboType, String verifier, String token, String secret) {
		// Passes the verifier, token and secret to WeiboManager.sendWeibo; QqLoginCallback is told
		// which weibo type it handles.
		WeiboManager.sendWeibo(weiboType, verifier, token, secret, new QqLoginCallback(this, weiboType));
	}

	final boolean handlerTencentAccountLogin(String loginToken, String nikeName, String headImg, String openId) {
		// Returns whatever ThirdPartyAgent reports for binding with these credentials.
		return ThirdPartyAgent.getInstance().bindAccountWithSecret(loginToken, nikeName, headImg, openId);
	}
}
