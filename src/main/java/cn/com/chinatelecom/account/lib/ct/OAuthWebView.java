package cn.com.chinatelecom.account.lib.ct;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OAuthWebView extends WebView {
    private static final String TAG = "OAuthWebView";


    String mRedirectUrl;
    Context context = null;
    public boolean willComeBack = false;
    OnOAuthAction mOAuthAction;

    private WebViewClient mWebViewClient = new OAuthWebViewClient(this);

    public OAuthWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OAuthWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OAuthWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    protected void init() {
        setupControl();
    }

    protected void onGetToken(Bundle values) {
        if (mOAuthAction != null) {
            mOAuthAction.onSuccess(values);
        }
    }

    protected void onFail() {
        if (mOAuthAction != null) {
            mOAuthAction.onFail();
        }
    }

    @SuppressWarnings("deprecation")
    private void setupControl() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        setWebViewClient(mWebViewClient);
    }

    /**
     * @param RedirectUrl Redirect url . param.
     */
    public void setRedirectUrl(String RedirectUrl) {
        mRedirectUrl = RedirectUrl;
    }

    /**
     * @param Url OAUTH url .perhaps AccessToken request or AuthorToken request url.
     */
    public void loadOauthUrl(String Url) {
        loadUrl(Url);
    }

    public void setOnOAuthAction(OnOAuthAction listener) {
        this.mOAuthAction = listener;
    }

    /**
     * Parse a URL query and fragment parameters into a key-value bundle.
     *
     * @param url the URL to parse
     * @return a dictionary bundle of keys and values
     */
    public static Bundle parseUrl(String url) {
        Uri u = Uri.parse(url);
        Bundle b = decodeUrl(u.getEncodedQuery());
        b.putAll(decodeUrl(u.getEncodedFragment()));
        return b;
    }

    /**
     * Parse a URL query and fragment parameters into a key-value bundle.
     *
     * @param s the query and fragment to parse
     * @return a dictionary bundle of keys and values
     */
    public static Bundle decodeUrl(String s) {
        Bundle params = new Bundle();
        if (s != null) {
            String array[] = s.split("&");
            for (String parameter : array) {
                String v[] = parameter.split("=", 2);
                if (2 == v.length)
                    params.putString(Uri.decode(v[0]), Uri.decode(v[1]));
            }
        }
        return params;
    }

    /**
     * OAuth 页面事件回调
     */
    public static interface OnOAuthAction {
        /**
         * @Called OAUTH Page try Load a Page.
         * @param url
         */
        void onStartLoadPage(String url);

        /**
         * @Called OAUTH Page have be Loaded Completed.
         * @param url
         */
        void onFinishLoadPage(String url);

        /**
         * @Called OAUTH success .every Request was over.
         * @param values
         */
        void onSuccess(Bundle values);

        /**
         * @Called OAUTH Failed.
         */
        void onFail();
    }
}
