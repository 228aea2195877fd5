/*
 * Signs a user in to a weibo service. It first tries the Sina Weibo client's single sign-on
 * service, and if that service cannot be bound it loads the URL passed in the intent in a WebView.
 * Callers open it with openWeiboEngineActivity, which passes the type, the URL and an optional
 * login type as extras, and newContentView reads them back. start, the Restartable entry point,
 * runs authorize. SSO results arrive in onActivityResult, which either checks the login on a
 * worker thread or saves the token. finish reports RESULT_CODE_SUCCEED only when isLogin was set.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.comm.login.QqAuthWebViewClient;
import com.quavivex.android.sfreader.comm.login.RenrenLoginWebViewClient;
import com.quavivex.android.sfreader.comm.openapi.login.SinaLoginWebViewClient;
import com.quavivex.android.sfreader.presenter.ThirdPartyAgent;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.ShareTokenManager;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.weibo.WeiboDefaults;

/**
 * 微博引擎。目前支持sina微博的登录验证
 */
public class WeiboEngineActivity extends BaseActivity implements Restartable {
	public static final String EXTRA_NAME_SHARE_CONTENT = "share_content";
	/**
	 * Result code that finish sets only after an SSO token has been saved and isLogin set.
	 */
	public static final int RESULT_CODE_SUCCEED = 1;
	/**
	 * onActivityResult handles only this request code; every other code is just passed on to the
	 * base class.
	 */
	private static final int SSO_REQUEST_CODE = 100;// 单点登录请求code
	static final String TAG = SinaWeiboActivity.class.getSimpleName();

	/**
	 * 启动微博相关的页面，该页面用于微博登录验证或者分享信息
	 * 
	 * @param activity
	 * @param weiboType
	 *            微博类型
	 * @param url
	 *            要加载的url
	 * @param requestCode
	 */
	public static void openWeiboEngineActivity(Activity activity, int weiboType, String url, int requestCode) {
		// Delegates with a null login type, so a later SSO success saves the token locally instead
		// of running the login check.
		openWeiboEngineActivity(activity, weiboType, url, requestCode, null);
	}

	/**
	 * 启动微博相关的页面，该页面用于微博登录验证或者分享信息
	 * 
	 * @param activity
	 * @param weiboType
	 *            微博类型
	 * @param url
	 *            要加载的url
	 * @param requestCode
	 * @param loginType
	 *            登录类型
	 */
	public static void openWeiboEngineActivity(Activity activity, int weiboType, String url, int requestCode, String loginType) {
		// These extra keys must match the ones newContentView reads. A non-empty login type makes
		// an SSO success go through the platform login check instead of a plain token save.
		Intent intent = new Intent();
		intent.setClass(activity, WeiboEngineActivity.class);
		intent.putExtra("weibo_type", weiboType);
		intent.putExtra("weibo_url", url);
		intent.putExtra("EXTRA_NAME_LOGIN_TYPE", loginType);

		activity.startActivityForResult(intent, requestCode);
	}

	private WebView mWebView;
	/**
	 * Static, so the value is shared by every instance. newContentView sets it and onDestroy
	 * clears it back to null.
	 */
	private static String mLastUrl = null;
	private int whichType;
	private boolean isLoading = false;
	private boolean isInit = false;
	private ServiceConnection conn = null;
	/**
	 * True only while the SSO service binding is held, so onDestroy knows whether it must unbind.
	 */
	private boolean isBindSSOService = false;
	/**
	 * Login type from the intent. A non-empty value sends an SSO result to a worker-thread check,
	 * while an empty or null value means the token is simply saved.
	 */
	String typeSinaLogin;
	/**
	 * Set when an SSO token is saved and read by finish to choose the result code. onDestroy
	 * resets it.
	 */
	boolean isLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes this activity, a Restartable whose start runs authorize, to tryStartNetTack.
		tryStartNetTack(this);
	}

	@Override
	protected String getContentTitle() {
		return null;
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		// Reads the launch extras here. A missing weibo_type falls back to 0, which
		// getWebViewClient maps to no client.
		Intent intent = getIntent();
		View view = LayoutInflater.from(this).inflate(R.layout.set_login_share_layout, null);
		mWebView = (WebView) view.findViewById(R.id.contentWeb);
		whichType = intent.getIntExtra("weibo_type", 0);
		mLastUrl = intent.getStringExtra("weibo_url");
		typeSinaLogin = intent.getStringExtra("EXTRA_NAME_LOGIN_TYPE");
		return view;
	}

	private void authorize() {
		// Tries the SSO service first. Only when binding is refused does the page fall back to
		// loading the stored URL in the WebView.
		if (bindRemoteSSOService() == false) {
			initWebView(getLashUrl());
		}
	}

	private int getWhichType() {
		return whichType;
	}

	private String getLashUrl() {
		return mLastUrl;
	}

	/**
	 * 初始化WebView，加载url
	 * 
	 * @param url
	 */
	private void initWebView(String url) {
		// Does nothing when the URL is null or empty or when the WebView reference is null.
		if (!TextUtils.isEmpty(url) && mWebView != null) {
			WebViewClient webViewClient = getWebViewClient(getWhichType());
			mWebView.setFocusable(true);
			mWebView.requestFocus();

			mWebView.setInitialScale(100);// 设置该WebView 的缩放比例。

			mWebView.getSettings().setJavaScriptEnabled(true);// 支持javaScript对象.
			mWebView.getSettings().setSupportZoom(false);// 不支持缩放
			mWebView.getSettings().setBuiltInZoomControls(false);// 无缩放条
			mWebView.setWebViewClient(webViewClient);
			mWebView.loadUrl(url);
		}
	}

	/**
	 * Maps the weibo type to a login client: 1 gives QQ, 2 gives Sina and 3 gives Renren. Any
	 * other value, including the default 0, yields null. All three clients share one
	 * WeiboEngineLoginCallback bound to this activity.
	 */
	private WebViewClient getWebViewClient(int type) {
		WebViewClient webViewClient = null;
		BaseContextActivity activity = this.this_;
		WeiboEngineLoginCallback loginCallback = new WeiboEngineLoginCallback(this);
		switch (type) {
		case 1:
			webViewClient = new QqAuthWebViewClient(loginCallback);
			break;
		case 2:
			webViewClient = new SinaLoginWebViewClient(activity, loginCallback);
			break;
		case 3:
			webViewClient = new RenrenLoginWebViewClient(activity, loginCallback);
			break;
		}

		return webViewClient;
	}

	/**
	 * 新浪登陆平台校验并入库
	 * 
	 * @param uid
	 * @param access_token
	 * @param userName
	 */
	final boolean isSinaLoginSuccess(final String uid, final String access_token, final String userName) {
		// Returns whatever ThirdPartyAgent.bindAccount reports for the uid, token and name.
		return ThirdPartyAgent.getInstance().bindAccount(uid, access_token, userName);
	}

	/**
	 * 绑定新浪微博客户端的单点登录服务(SSO)。
	 */
	private boolean bindRemoteSSOService() {
		// Shows the load view before the bind attempt. This method does not hide it again when
		// binding fails.
		showLoadView();
		conn = new SsoServiceConnection(this);
		if (conn != null) {
			// bindService returns false when nothing in the com.sina.weibo package matches the
			// intent. The result is also kept in isBindSSOService for onDestroy.
			isBindSSOService = bindService(new Intent("com.sina.weibo.remotessoservice").setPackage("com.sina.weibo"), conn, Context.BIND_AUTO_CREATE);
			return isBindSSOService;
		}
		return false;
	}

	/**
	 * Builds an explicit intent for the given package and component with the app key, the redirect
	 * URI and, when defaults exist, a comma-joined scope. It then starts that intent for result
	 * with SSO_REQUEST_CODE. It returns false when the target fails the signature check or no
	 * activity is found.
	 */
	final boolean startSingleSignOn(String packageName, String componentName) {
		Intent intent = new Intent();
		intent.setClassName(packageName, componentName);
		intent.putExtra("appKey", "YOUR_WEIBO_APP_KEY");
		intent.putExtra("redirectUri", "http://callback.example");
		if (WeiboDefaults.DEFAULT_VALUES.length > 0)
			intent.putExtra("scope", TextUtils.join(",", WeiboDefaults.DEFAULT_VALUES));
		// The launch is refused unless the resolved app is signed with the expected certificate.
		if (validateAppSignatureForIntent(intent) == false) {
			Logger2.logFileWithTag(TAG, "validateAppSignatureForIntent");
			return false;
		}
		boolean canStart = true;
		try {
			// An ActivityNotFoundException becomes a false return instead of a crash.
			this_.startActivityForResult(intent, SSO_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			canStart = false;
		}
		return canStart;
	}

	/**
	 * Resolves the intent to one activity, loads that package's signatures and returns true as
	 * soon as any signature's character form equals the fixed string. An unresolved intent, an
	 * unknown package or no match each give false.
	 */
	private boolean validateAppSignatureForIntent(Intent intent) {
		PackageManager pm = this_.getPackageManager();
		ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
		if (resolveInfo == null) {
			return false;
		}
		String packageName = resolveInfo.activityInfo.packageName;
		Signature[] signatures;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			signatures = packageInfo.signatures;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		final String TARGET_VALUE = "30820295308201fea00302010202044b4ef1bf300d06092a864886f70d010105050030818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c74643020170d3130303131343130323831355a180f32303630303130323130323831355a30818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c746430819f300d06092a864886f70d010101050003818d00308189028181009d367115bc206c86c237bb56c8e9033111889b5691f051b28d1aa8e42b66b7413657635b44786ea7e85d451a12a82a331fced99c48717922170b7fc9bc1040753c0d38b4cf2b22094b1df7c55705b0989441e75913a1a8bd2bc591aa729a1013c277c01c98cbec7da5ad7778b2fad62b85ac29ca28ced588638c98d6b7df5a130203010001300d06092a864886f70d0101050500038181000ad4b4c4dec800bd8fd2991adfd70676fce8ba9692ae50475f60ec468d1b758a665e961a3aedbece9fd4d7ce9295cd83f5f19dc441a065689d9820faedbb7c4a4c4635f5ba1293f6da4b72ed32fb8795f736a20c95cda776402099054fccefb4a1a558664ab8d637288feceba9508aa907fc1fe2b1ae5a0dec954ed831c0bea4";
		for (Signature sig : signatures) {
			String sigStr = sig.toCharsString();
			if (TARGET_VALUE.equals(sigStr)) {
				return true;
			}
		}
		return false;
	}

	final void setWebViewVisible(boolean isOk) {
		if (mWebView != null) {
			// true shows the WebView and gives it focus; false hides it.
			if (isOk) {
				mWebView.setVisibility(View.VISIBLE);
				mWebView.requestFocus();
			} else {
				mWebView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.logFileWithTag(TAG, "SSO:onActivityResult");
		// Only SSO results are handled here. Every path that gives up hides the load view and
		// finishes unless the activity is already finishing, and the base class always receives
		// the call afterwards.
		if (requestCode == SSO_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				// The error is read from "error", falling back to "error_type". A non-empty value
				// from either means the login did not succeed.
				String error = data.getStringExtra("error");
				if (TextUtils.isEmpty(error)) {
					error = data.getStringExtra("error_type");
				}
				if (!TextUtils.isEmpty(error)) {
					// A user cancel and any other error both close the page; the cancel case is
					// only logged differently.
					if (error.equals("access_denied") || error.equals("OAuthAccessDeniedException")) {
						Logger2.logFileWithTag("Weibo-authorize", "Login canceled by user.");
						if (!isFinishing()) {
							hideLoadView();
							WeiboEngineActivity.this.finish();
						}
					} else {
						StringBuilder buffer = new StringBuilder();
						buffer.append(error);
						String description = data.getStringExtra("error_description");
						if (!TextUtils.isEmpty(description)) {
							buffer.append(":").append(description);
						}
						if (!isFinishing()) {
							hideLoadView();
							WeiboEngineActivity.this.finish();
						}
					}
				} else {
					String uid = data.getStringExtra("uid");
					String userName = data.getStringExtra("userName");
					final String access_token = data.getStringExtra("access_token");
					// 有了uid就到登陆平台校验。
					if (TextUtils.isEmpty(uid)) {
						// An empty uid is handled like a failure and closes the page.
						if (!isFinishing()) {
							hideLoadView();
							WeiboEngineActivity.this.finish();
						}
					} else {
						Logger2.logFileWithTag("Weibo-authorize", "success");
						// The service is no longer needed once a uid arrives. Clearing the flag
						// stops onDestroy from unbinding a second time.
						unbindService(conn);
						isBindSSOService = false;
						// With a login type, the check runs on a new thread while the load view
						// stays up. Without one, the token is saved, isLogin is set and finish
						// reports success.
						if (!TextUtils.isEmpty(typeSinaLogin)) {
							showLoadView();
							new Thread(new SinaLoginCheckRunnable(this, uid, access_token, userName)).start();
						} else {
							isLogin = true;
							ShareTokenManager.getInstance().saveSinaToken(access_token, uid, userName);
							hideLoadView();
							WeiboEngineActivity.this.finish();
						}
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				if (!isFinishing()) {
					hideLoadView();
					WeiboEngineActivity.this.finish();
				}
			} else {
				if (!isFinishing()) {
					hideLoadView();
					WeiboEngineActivity.this.finish();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean isNeedReStart() {
		// Restartable hooks: isNeedReStart is true while isInit is false, isStop is true while
		// isLoading is false, and start runs authorize.
		return !isInit;
	}

	@Override
	public boolean isStop() {
		return !isLoading;
	}

	@Override
	public void start() {
		authorize();
	}

	@Override
	public void finish() {
		// Only a saved SSO login sets RESULT_CODE_SUCCEED; otherwise no result is set here.
		if (isLogin) {
			setResult(RESULT_CODE_SUCCEED);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Tears down the WebView. Any exception during cleanup is swallowed so that the rest of
		// onDestroy still runs.
		if (mWebView != null) {
			try {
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
		// Unbinds only while the binding is still held. An IllegalArgumentException from a
		// connection that was already released is ignored.
		if (isBindSSOService) {
			isBindSSOService = false;
			try {
				unbindService(conn);
			} catch (IllegalArgumentException e) {

			}
		}
		// Clears the static URL so that a later instance does not see this one's value.
		mLastUrl = null;
		isLogin = false;
		super.onDestroy();
	}

}
