/*
 * Opens a web screen whose title comes from EXTRA_TITLE and whose page is either the URL of
 * EXTRA_URL or the HTML text of EXTRA_HTML; openServiceAgreement fills the title and HTML from
 * string resources and starts it.
 */
package com.quavivex.android.sfreader.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivex.android.sfreader.R;

/**
 * Shows a web page given by URL, or an HTML text, with a title; openServiceAgreement shows the
 * service agreement.
 */
public class CommWebView extends BaseWebViewActivity {

	static final String EXTRA_TITLE = "extra_title";
	static final String EXTRA_URL = "extra_url";
	static final String EXTRA_HTML = "extra_html";

	public static void openServiceAgreement(Context context) {
		Intent intent = new Intent(context, CommWebView.class);
		intent.putExtra(EXTRA_TITLE, context.getString(R.string.service_agreement_terms_title));
		intent.putExtra(EXTRA_HTML, context.getString(R.string.service_agreement_terms_content));
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String html = getIntent().getStringExtra(EXTRA_HTML);
		// The web view loads EXTRA_URL through getContentUrl, so the HTML text is used only when
		// no URL was given; a null base URL gives the text no page address.
		if (html != null && getIntent().getStringExtra(EXTRA_URL) == null) {
			getWebView().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}

	@Override
	protected String getContentUrl() {
		return getIntent().getStringExtra(EXTRA_URL);
	}

	@Override
	protected String getContentTitle() {
		return getIntent().getStringExtra(EXTRA_TITLE);
	}
}
