package com.quavivex.android.sfreader.ui.specific;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.BaseWebViewActivity;

/**
 * A subject (a themed list of books) as a page bundled with the application: the extra
 * "goto_subject_detail_tag" gives the page, such as
 * file:///android_asset/html/bookSubject/detail.html?url=&lt;subject url&gt;#&lt;subject name&gt;; the page
 * reads the subject from the JSON API through its "bookcity" object. Links
 * leyue://bookinfo/&lt;id&gt; open the book's detail. Opened from a push message
 * (GE_TUI_SUBJECT_TAG), going back leads to the main screen.
 */
public class SubjectDetailActivity extends BaseWebViewActivity {

	/** 由推送消息打开 */
	public static final String GE_TUI_SUBJECT_TAG = "ge_tui_subject_tag";
	static final String EXTRA_SUBJECT_URL = "goto_subject_detail_tag";
	static final String EXTRA_SUBJECT_TYPE = "extra_subject_type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWebView().addJavascriptInterface(new StorePageBridge(this), BaseWebView.JS_OBJECT_NAME);
	}

	@Override
	protected String getContentUrl() {
		return getIntent().getStringExtra(EXTRA_SUBJECT_URL);
	}

	/**
	 * The kind of subject when given, else its name (after "#" in the page address).
	 */
	@Override
	protected String getContentTitle() {
		String type = getIntent().getStringExtra(EXTRA_SUBJECT_TYPE);
		if (!TextUtils.isEmpty(type)) {
			return type;
		}
		String url = getContentUrl();
		int hash = url != null ? url.lastIndexOf('#') : -1;
		if (hash >= 0 && hash < url.length() - 1) {
			return Uri.decode(url.substring(hash + 1));
		}
		return getString(R.string.subject_title);
	}

	@Override
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.startsWith("leyue://bookinfo/")) {
			Navigator.startContentInfo(this, Uri.parse(url).getLastPathSegment());
			return true;
		}
		return false;
	}

	@Override
	public void finish() {
		if (getIntent().getBooleanExtra(GE_TUI_SUBJECT_TAG, false)) {
			Navigator.startMainActivity(this);
		}
		super.finish();
	}
}
