/*
 * Web chrome client for the web payment dialog. It writes each page loading progress value, from 0
 * to 100, to the log under the WebViewLayout tag. It then hands the value on to the default
 * handler.
 */
package mm.purchasesdk.core.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import mm.purchasesdk.core.util.LogUtil;

/**
 * Logs the page loading progress of the web view.
 */
final class ProgressChromeClient extends WebChromeClient {
    final WebPayDialog host;

    ProgressChromeClient(WebPayDialog host) {
        this.host = host;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        LogUtil.log("WebViewLayout", "progress =" + progress);
        super.onProgressChanged(view, progress);
    }
}
