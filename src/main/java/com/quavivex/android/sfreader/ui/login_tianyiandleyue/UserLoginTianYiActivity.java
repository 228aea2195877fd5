/*
 * Login screen that hosts an authorization web page alongside a form-based view model login.
 * onCreate shows a payment banner for pay logins and loads the authorize URL into the web view.
 * TianYiWebViewClient watches navigation and calls shouldOverrideUrlLoading here; on a success URL
 * that method marks the user logged in, clears cookies, finishes and broadcasts. The view model
 * calls back through LoginUserAciton to validate input, show errors and report success. Result
 * codes tell the caller whether login succeeded or was cancelled, or whether to auto-login with
 * stored credentials.
 */
package com.quavivex.android.sfreader.ui.login_tianyiandleyue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.login.LoginType;
import com.quavivex.android.sfreader.login.TianYiBaseAccount;
import com.quavivex.android.sfreader.model.login_tianyiandleyue.UserLoginViewModelTianYi;
import com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.Logger2;

public class UserLoginTianYiActivity extends BaseActivity
        implements UserLoginViewModelTianYi.LoginUserAciton {
    public static final String EXTRA_FROM_USER_LOGIN_ACTIVITY = "EXTRA_FROM_USER_LOGIN_ACTIVITY";
    public final static String EXTRA_THIRD_URL = "extra_third_url";
    private final static String TAG = UserLoginTianYiActivity.class.getSimpleName();

    public final static int EXTRA_is = 20;
    public final static int EXTRA_REQUEST_CODE_AUTO_LOGIN = 1;
    /**
     * Set by TianYiWebViewClient for any navigation that is not a recognised success. With request
     * code 1 it is also the cue for onActivityResult to auto-login.
     */
    public final static int EXTRA_RESULT_CODE_AUTO_LOGIN = 20;

    /**
     * 取消天翼登录
     */
    public final static int EXTRA_RESULT_TYLOGIN_CANCEL = 21;
    /**
     * 登录成功
     */
    public final static int EXTRA_RESULT_TYLOGIN_SUCCESS = 22;
    /**
     * Nulled in onDestroy; TianYiWebViewClient null-checks it in onPageFinished.
     */
    public WebView mWebView;
    public View v;
    /**
     * True from a load error until ReloadPageRunnable retries. While it is set, page callbacks
     * keep the loading view and the web view from being shown.
     */
    boolean isReceivedError = false;
    /**
     * 是否允许回退webview
     */
    private boolean isBackTOWebView;
    /**
     * 是否用浏览器打开链接
     */
    private boolean isOpenWithCustom = false;
    /**
     * 入口路径
     */
    private String mInitialUrl;
    private UserLoginViewModelTianYi mViewModelTianYi;
    /**
     * Starts as the authorize URL; onReceivedError overwrites it with the failing URL.
     */
    String mLastUrl;
    boolean isInit = false;
    public static final int RESULT_CODE_SUCCESS = 123456;

    private TianYiBaseAccount mTYBaseAccount = new TianYiBaseAccount();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = findViewById(R.id.web_tw_payview);
        if (getIntent().getIntExtra("logintype", 0) == LoginType.PAY_LOGIN.getValue()) {
            v.setVisibility(View.VISIBLE);
        }

        this.setTitleContent(this.getString(R.string.tw_login));
        mWebView = (WebView) findViewById(R.id.web);
        setWebView();
    }

    /**
     * 初始化WebView
     */
    private void setWebView() {
        mWebView.setHorizontalScrollBarEnabled(false);//横向滚动条
        mWebView.setVerticalScrollBarEnabled(false);//竖向滚动条
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE. Together with clearCache and clearHistory
        // below, each creation of the screen starts from a fresh page.
        mWebView.getSettings().setCacheMode(2);
        mWebView.getSettings().setSavePassword(false); //保存密码

        // Attached before loadUrl, so the first page's start, finish and errors are reported.
        mWebView.setWebViewClient(new TianYiWebViewClient(this));

        mWebView.clearCache(true);
        mWebView.clearHistory();

        mInitialUrl = getContentUrl();
        mLastUrl = mInitialUrl;

        mWebView.setHapticFeedbackEnabled(false);//关闭触感反馈
        isReceivedError = false;

        mWebView.loadUrl(mLastUrl);
    }

    /**
     * 获取到打开的地址
     */
    private String getContentUrl() {
        String url = AuthorizeUrlProvider.getAuthorizeUrl();
        Logger2.logFileWithTag(TAG, "authorize url: " + url);
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history only when isBackTOWebView is on and history exists;
        // otherwise the key falls through to the cancel handling below.
        if (isBackTOWebView
                && keyCode == KeyEvent.KEYCODE_BACK
                && mWebView.canGoBack()) {
            if (findViewById(R.id.tv_day).getVisibility() == View.VISIBLE) {
                findViewById(R.id.tv_day).setVisibility(View.GONE);
            }
            mWebView.goBack();
            return true;
        }
        // Repeat count 0 restricts the cancel result to the first press, not to auto-repeats while
        // the key is held.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = getIntent();
            if (intent != null) {
                boolean isFromUserLoginActivity = intent.getBooleanExtra(EXTRA_FROM_USER_LOGIN_ACTIVITY, false);
                if (isFromUserLoginActivity) {//跳转到登录界面后，点击返回按钮,需取消登录，传递一个标志位
                    UserLoginTianYiActivity.this.setResult(EXTRA_RESULT_TYLOGIN_CANCEL);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by TianYiWebViewClient for each navigation when custom opening is off. It returns
     * true only when TianYiBaseAccount accepts the URL for the intent's logintype, which reads as
     * 0 when absent.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        int loginType = getIntent().getIntExtra("logintype", 0);
        if (mTYBaseAccount.loginSuccess(url,loginType)) {
            // The order on success is: persist the logged-in state, set result 22, clear all
            // cookies, finish, then broadcast. The client then sets 22 again and consumes the URL.
            UserPrefs.getInstance(this).setLoggedIn(true);
            setResult(EXTRA_RESULT_TYLOGIN_SUCCESS);
            CookieSyncManager.createInstance(this);

            CookieManager.getInstance().removeAllCookie();

            finish();
            sendBroadcast(new Intent("action_userlogin_broadcast"));
            return true;
        }
        return false;
    }

    /**
     * 用系统浏览器打开链接
     */
    protected void cutomeUrlLoading(WebView view, String url) {
        // Targets the stock browser component when getActivityInfo finds it. If it is absent, the
        // exception is ignored and the implicit ACTION_VIEW intent lets the system pick a handler.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        ComponentName mCn = new ComponentName("com.android.browser",
                "com.android.browser.BrowserActivity");
        try {
            Logger2.logDebug("url: " + url);
            getPackageManager().getActivityInfo(mCn, 0);
            intent.setComponent(mCn);
        } catch (PackageManager.NameNotFoundException e) {
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // An exception from any step is caught so that super.onDestroy still runs. In that case
        // mWebView keeps its reference, because the null assignment comes last.
        if (mWebView != null) {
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

    @Override
    public boolean loginCheck(String mStrUserName, String mStrPsw) {
        if (!DialogUtils.checkNetworkAndPrompt(this_)) {
            return false;
        }
        if (TextUtils.isEmpty(mStrUserName)) {
            ToastUtils.showShortToastRes(this_, R.string.input_username_toast);
            return false;
        }
        if (!AppUtil.isPhoneNumber(mStrUserName.trim())) {
            ToastUtils.showShortToastRes(this_, R.string.phone_format_isnull);
            return false;
        }
        if (TextUtils.isEmpty(mStrPsw)) {
            ToastUtils.showShortToastRes(this_, R.string.input_password_toast);
            return false;
        }
        return true;
    }

    @Override
    public void exceptionToast(String mStrToastErrMessage) {
        ToastUtils.showShortToast(this_, mStrToastErrMessage);
    }

    @Override
    public void onloginSuccess() {
        ToastUtils.showShortToastRes(this_, R.string.login_success);
        sendBroadcast(new Intent("action_userlogin_broadcast"));
        setResult(RESULT_CODE_SUCCESS);
    }

    @Override
    protected View newContentView(Bundle inState) {
        mViewModelTianYi = new UserLoginViewModelTianYi(this_, this, this);
        return bindView(R.layout.act_user_login_tianyi, mViewModelTianYi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Auto-login needs request code 1, result 20, a bound view model, and a non-empty stored
        // user name and password. super is called in every case.
        if (EXTRA_REQUEST_CODE_AUTO_LOGIN == requestCode
                && resultCode == EXTRA_RESULT_CODE_AUTO_LOGIN) {
            String autLoginUser = UserPrefs.getInstance(this_).getAutoLoginUserName();
            String autLoginPsw = UserPrefs.getInstance(this_).getAutoLoginPassword();
            if (mViewModelTianYi != null && !TextUtils.isEmpty(autLoginUser)
                    && !TextUtils.isEmpty(autLoginPsw)) {
                mViewModelTianYi.autoLogin(autLoginUser, autLoginPsw);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isNeedReStart() {
        return !isInit;
    }
    public boolean isBackTOWebView() {
        return isBackTOWebView;
    }

    public void setBackTOWebView(boolean isBackTOWebView) {
        this.isBackTOWebView = isBackTOWebView;
    }

    public boolean isOpenWithCustom() {
        return isOpenWithCustom;
    }

    public void setOpenWithCustom(boolean isOpenWithCustom) {
        this.isOpenWithCustom = isOpenWithCustom;
    }

    public TianYiBaseAccount getmTYBaseAccount() {
        return mTYBaseAccount;
    }

    public void setmTYBaseAccount(TianYiBaseAccount mTYBaseAccount) {
        this.mTYBaseAccount = mTYBaseAccount;
    }
}
