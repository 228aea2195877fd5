/*
 * Shows a centred spinner on WebPayDialog's root layout while a page loads, and keeps link
 * navigation inside the same WebView. The shared state is the dialog's progressBar field: a null
 * value means no spinner is shown.
 */
package mm.purchasesdk.core.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import mm.purchasesdk.core.util.LogUtil;

final class WebPageClient extends WebViewClient
{
  final WebPayDialog webLayout;
  final RelativeLayout.LayoutParams layoutParams;

  WebPageClient(WebPayDialog webLayout, RelativeLayout.LayoutParams layoutParams)
  {
    this.webLayout = webLayout;
    this.layoutParams = layoutParams;
  }

  @Override
  public final void onPageFinished(WebView webview, String url)
  {
    LogUtil.debug("WebViewLayout", "Finished loading URL: " + url);
    this.webLayout.rootLayout.removeView(this.webLayout.progressBar);
    this.webLayout.progressBar = null;
  }

  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    // The null check stops repeated page starts from stacking spinners. A new one is created only
    // after onPageFinished has cleared the field.
    if (this.webLayout.progressBar == null){
      this.webLayout.progressBar = new ProgressBar(this.webLayout.context);
      this.webLayout.rootLayout.addView(this.webLayout.progressBar, this.layoutParams);
    }
    
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webview, String url)
  {
    // Returning true after loadUrl tells the WebView the host handled the URL, so links open here
    // instead of in another app.
    this.webLayout.webView.loadUrl(url);
    return true;
  }
}
