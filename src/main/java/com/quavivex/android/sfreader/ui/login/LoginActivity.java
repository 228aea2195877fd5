/*
 * Logs in through a web page. The page is the authorize URL from AuthUrl, and each URL the WebView
 * is about to load is checked for an access_token parameter. When one is found, the token and
 * user_id go to UserSession, the user-info screen opens and this activity finishes. Any other URL
 * is left for the WebView to load.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.TextUtils;
import android.webkit.WebView;

import com.quavivex.android.sfreader.net.auth.AuthUrl;
import com.quavivex.android.sfreader.presenter.UserSession;
import com.quavivex.android.sfreader.ui.common.BaseWebViewActivity;
import com.quavivex.android.sfreader.ui.specific.Navigator;
import com.quavivex.android.util.Logger2;

/**
 * 网页授权登录
 * 
 */
public class LoginActivity extends BaseWebViewActivity {

	private static final String TAG = LoginActivity.class.getSimpleName();

	private boolean dealLogin(String url) {
		if (!TextUtils.isEmpty(url)) {
			String accessTone = getUrlValue(url, "access_token=");
			if (accessTone != null) {
				// userId may be null if the URL has no user_id; login is still called with it.
				String userId = getUrlValue(url, "user_id=");
				Logger2.logError(TAG, "accessTone received; user id " + userId);
				UserSession.getInstance(this_).login(accessTone, userId);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the text after key up to the next & or the end. For "...access_token=abc&user_id=7",
	 * the key "access_token=" gives "abc", and "user_id=" gives "7" because no & follows. Returns
	 * null when the key is absent and "" when nothing follows it.
	 */
	private String getUrlValue(String url, String key) {
		String value = null;
		int pos = url.indexOf(key);
		if (pos >= 0) {
			int start = pos + key.length();
			int end = url.indexOf("&", start);
			if (end < 0) {
				end = url.length();
			}
			value = url.substring(start, end);
		}
		return value;
	}

	@Override
	protected final String getContentUrl() {
		String url = AuthUrl.getUrl();
		Logger2.logError(TAG, "authorize url: " + url);
		return url;
	}

	@Override
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (dealLogin(url)) {
			Navigator.startUserInfo(this_);
			finish();
			// Reports the URL as handled, so the token URL is not loaded after login.
			return true;
		}
		return false;
	}
}
