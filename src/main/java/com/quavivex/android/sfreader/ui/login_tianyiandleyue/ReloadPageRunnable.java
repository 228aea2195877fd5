/*
 * Retry action that clears the activity's error flag before reloading, so TianYiWebViewClient's
 * page callbacks show the loading and web views again.
 */
package com.quavivex.android.sfreader.ui.login_tianyiandleyue;

final class ReloadPageRunnable implements Runnable {
    final TianYiWebViewClient webClient;

    ReloadPageRunnable(TianYiWebViewClient client) {
        this.webClient = client;
    }

    @Override
    public final void run() {
        webClient.activity.isReceivedError = false;
        webClient.activity.mWebView.reload();
    }
}
