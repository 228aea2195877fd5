/*
 * Runs the Renren OAuth login inside an embedded WebView. onCreate reads the login type from the
 * intent and initialises the token manager. newContentView inflates the layout, configures the
 * WebView and starts loading the authorize URL while the view stays hidden. The WebView gets a
 * RenrenLoginClient built with this activity. setWebViewVisible and isRenRenLoginSuccess are the
 * package-private hooks for swapping the WebView with the loading view and for passing on the
 * token, name and user id.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.quavivex.android.renren.RenrenAccessTokenManager;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

public class RenrenLoginActivity extends BaseActivity {
	protected FrameLayout contentFrameLayout; //内容容器
	Context _this = this;
	WebView webView;
	RenrenAccessTokenManager accessManager;
	String loginType;
	private ProgressDialog progress;
	/**
	 * Joined with spaces into the scope parameter of the authorize URL; each entry is one
	 * requested permission.
	 */
	private static final String[] DEFAULT_PERMISSIONS = { "publish_feed", "create_album", "photo_upload",
			"read_user_album", "status_update", "publish_share", "read_user_share"};
	private static final float[] DIMENSIONS_LANDSCAPE = { 460, 260 };
	private static final float[] DIMENSIONS_PORTRAIT = { 280, 420 };
	View weiboView = null;
	/**
	 * Sent as redirect_uri. Because response_type is token, the access token comes back in the
	 * fragment of this URL once login finishes.
	 */
	private static final String DEFAULT_REDIRECT_URI = "http://graph.renren.com/oauth/login_success.html";
	public static final String APP_ID = "YOUR_RENREN_APP_ID";
	public static final String API_KEY = "YOUR_RENREN_API_KEY";
	public static final String SECRET_KEY = "YOUR_RENREN_SECRET_KEY";
	/**
	 * ShareActivity checks for this code on its Renren request before it opens the confirm screen.
	 */
	public static final int RESULT_CODE_SUCCEED = 0x01;
	
	/** OAuth web Dialog地址 */
	public static final String AUTHORIZE_URL = HttpConnectBase.server("https://graph.renren.com/oauth/authorize");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			loginType = intent.getStringExtra("EXTRA_NAME_LOGIN_TYPE");
			RenrenAccessTokenManager.init(this._this);

			// StrictMode exists from API level 9. Both policies only log what they detect.
			if (Build.VERSION.SDK_INT >= 9) {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
						.detectNetwork().penaltyLog().build());
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
						.penaltyLog().build());
			}
		}
	}

	private void setWebView() {
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setNeedInitialFocus(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new RenrenLoginClient(this, (byte) 0));
		webView.loadUrl(getURL());
	}

	/**
	 * Builds an implicit-grant authorize request from the client id, redirect URI,
	 * response_type=token, display=touch and the space-joined scope. RenrenUtil.encodeParams
	 * encodes them as a query string, which is appended to AUTHORIZE_URL after "?".
	 */
	private String getURL() {
		final Bundle params = new Bundle();
		params.putString("client_id", API_KEY);
		params.putString("redirect_uri", DEFAULT_REDIRECT_URI);
		params.putString("response_type", "token");
		params.putString("display", "touch");
		params.putString("scope", TextUtils.join(" ", DEFAULT_PERMISSIONS));
		return AUTHORIZE_URL + "?" + com.quavivex.android.renren.RenrenUtil.encodeParams(params);
	}

	final void isRenRenLoginSuccess(String loginType, String accessToken, String name, String userId,
			DialogCallback cb) {
		RenrenLoginTask renrenLoginTask = new RenrenLoginTask(this, loginType, accessToken, name, userId, cb);
		renrenLoginTask.start();
	}

	/**
	 * With true, the WebView is shown and focused and the loading view is hidden. With false, the
	 * WebView is set to GONE, which frees its layout space, and the loading view is shown.
	 */
	final void setWebViewVisible(boolean isvisible) {
		if (isvisible) {
			webView.setVisibility(View.VISIBLE);
			webView.requestFocus();
			hideLoadView();
		} else {
			webView.setVisibility(View.GONE);
			showLoadView();
		}
	}

	@Override
	protected View newContentView(Bundle arg0) {
		weiboView = getLayoutInflater().inflate(R.layout.qweibo_login, null);
		webView = (WebView) weiboView.findViewById(R.id.weibo_view);
		setWebView();
		// Stays hidden until setWebViewVisible(true), even though setWebView has already started
		// loading the page.
		webView.setVisibility(View.GONE);
		return weiboView;
	}

	@Override
	protected String getContentTitle() {
		return null;
	}

}
