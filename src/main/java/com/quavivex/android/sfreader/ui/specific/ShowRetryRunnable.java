/*
 * Puts the web view into its retry state with the no-network image: shows the view model's retry
 * view and removes the content view from layout with GONE.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.sfreader.R;

final class ShowRetryRunnable implements Runnable {
	final BaseWebView webView;

	ShowRetryRunnable(BaseWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		webView.setRetryImage(R.drawable.network_no);
		webView.mBookCityViewModel.showRetryView();
		webView.contentView.setVisibility(View.GONE);
	}
}
