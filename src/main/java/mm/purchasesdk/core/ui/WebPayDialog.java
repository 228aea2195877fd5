/*
 * Shows a payment web page in a full-window dialog, under a header with back and finish buttons.
 * The constructor decodes the URL and stores the handler, dispatcher, status code, return map and
 * callback in package-private fields that WebButtonListener reads on a click. show() builds the
 * view tree through buildLayout, which also starts loading the page. The loading spinner is
 * handled by WebPageClient through the shared progressBar and rootLayout fields. dismiss() reports
 * to the DialogCallback before it closes the window.
 */
package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import mm.purchasesdk.core.ResultDispatcher;
import mm.purchasesdk.core.util.DeviceUtil;
import mm.purchasesdk.core.util.LogUtil;

public final class WebPayDialog extends BaseDialog2 {
	private final String logTag = "WebViewLayout";
	/**
	 * WebButtonListener switches on ids 1 and 2 to tell back from finish.
	 */
	private final int backButtonId = 1;
	private final int finishButtonId = 2;

	ProgressBar progressBar;
	RelativeLayout rootLayout;
	WebView webView;

	Handler handler;
	private Handler finishHandler;
	Context context;

	private String url;

	ResultDispatcher orderManager;
	DialogCallback callback;
	int resultCode;
	HashMap returnObject;
	private Drawable background;

	private View.OnClickListener clickListener = new WebButtonListener(this);


	public WebPayDialog(Context paramContext, ResultDispatcher paramDispatcher,
			Handler paramHandler, Handler paramFinishHandler, String paramUrl,
			int paramStatusCode, HashMap paramReturnObject,
			mm.purchasesdk.core.message.PayCallback paramBillingRuquest,
			DialogCallback paramDialogListener) {

		super(paramContext, android.R.style.Theme, paramBillingRuquest);
		// The context must be an Activity, because WebButtonListener casts it back to check
		// isFinishing().
		setOwnerActivity((Activity) paramContext);
		// Feature 1 (no title) has to be requested before show() sets the content view.
		getWindow().requestFeature(1);

		this.callback = paramDialogListener;
		this.context = paramContext;
		this.handler = paramHandler;
		this.finishHandler = paramFinishHandler;
		this.orderManager = paramDispatcher;

		try {
			// The URL arrives percent-encoded and is decoded as UTF-8. URLDecoder also turns +
			// into a space, so "a%3Db+c" becomes "a=b c". If the charset is rejected, the original
			// string is kept.
			paramUrl = URLDecoder.decode(paramUrl, "utf-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		url = paramUrl;
		LogUtil.debug("WebViewLayout", "murl =" + url);
		this.resultCode = paramStatusCode;
		this.returnObject = paramReturnObject;

		// The bitmap comes from the shared UiResources cache. If the asset is missing, the field
		// stays null.
		if (this.background == null) {
			Bitmap bitmap = UiResources.getBitmap(paramContext,
					"mmiap/image/vertical/bg.png");
			if (bitmap != null) {
				this.background = new BitmapDrawable(bitmap);
			}
		}
	}

	@Override
	public final void dismiss() {
		// The callback hears of the dismissal before the window closes.
		this.callback.onDismiss();
		super.dismiss();
	}

	@Override
	public final void show() {
		// Each show() builds a new view tree and WebView, and each build starts loading the URL
		// again.
		setContentView(buildLayout(this.context));
		// The dialog is not cancelable, so the back key does not close it.
		setCancelable(false);
		super.show();
	}


	private View buildLayout(Context paramContext) {

		this.rootLayout = new RelativeLayout(paramContext);
		LinearLayout.LayoutParams rootparams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.rootLayout.setLayoutParams(rootparams);

		RelativeLayout.LayoutParams refWebLayoutParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		refWebLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		Context localContext = paramContext;

		View.OnClickListener localOnClickListener = this.clickListener;

		RelativeLayout headerLayout = new RelativeLayout(localContext);
		RelativeLayout.LayoutParams headerLayout_param = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		headerLayout
				.setPadding(0, UiResources.paddingTop, 0, UiResources.paddingBottom);
		headerLayout.setLayoutParams(headerLayout_param);
		// headerBackground, backButtonImage and finishButtonImage are fields of BaseDialog2.
		headerLayout.setBackgroundDrawable(headerBackground);

		ImageView backButton = new ImageView(localContext);
		backButton.setTag(Integer.valueOf(0));
		backButton.setId(backButtonId);
		RelativeLayout.LayoutParams backButtonParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backButtonParam.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		backButton.setImageBitmap(backButtonImage);
		backButton.setPadding(5, 0, 0, 0);
		// Both header buttons share one WebButtonListener, which tells them apart by the ids set
		// here.
		backButton.setOnClickListener(localOnClickListener);
		headerLayout.addView(backButton, backButtonParam);

		RelativeLayout.LayoutParams headTitleParam;
		// On screens scaled below 1, the logo is fitted into a fixed 110x40 pixel box.
		// CENTER_INSIDE shrinks it to fit without cropping.
		if (DeviceUtil.scale < 1.0f) {
			headTitleParam = new RelativeLayout.LayoutParams(110, 40);
		} else {
			headTitleParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		headTitleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView headTitle = new ImageView(localContext);
			 headTitle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			headTitle.setImageBitmap(UiResources.loadBitmap(paramContext,
					"mmiap/image/vertical/logo1.png"));
		headerLayout.addView(headTitle, headTitleParam);

		ImageView finishButton = new ImageView(localContext);
		finishButton.setTag(Integer.valueOf(1));
		RelativeLayout.LayoutParams finishButtonParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which pins the finish button to the right edge and centres it
		// vertically.
		finishButtonParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		finishButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		finishButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		finishButton.setId(finishButtonId);
		finishButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		finishButton.setImageBitmap(finishButtonImage);
		finishButton.setPadding(0, 0, 5, 0);
		finishButton.setOnClickListener(localOnClickListener);
		headerLayout.addView(finishButton, finishButtonParam);

		// The WebView's BELOW rule refers to this id, so the two must match.
		headerLayout.setId(10001);
		this.rootLayout.addView(headerLayout, refWebLayoutParam);

		RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		webViewLayoutParams.addRule(RelativeLayout.BELOW, 10001);
		this.webView = new WebView(localContext);
		this.webView.setBackgroundColor(android.graphics.Color.WHITE);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.webView.setLayoutParams(layoutParams);
		
		// JavaScript is on for every page loaded here, including links that WebPageClient keeps in
		// this WebView.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.requestFocus();
		RelativeLayout.LayoutParams progressParam;
		// The WebView is added before the spinner, so the spinner is drawn on top of it.
		this.rootLayout.addView(this.webView, webViewLayoutParams);
		this.progressBar = new ProgressBar(localContext);

		progressParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		// This spinner is in place before loading starts, so WebPageClient's first onPageStarted
		// finds the field set and does not add another.
		this.rootLayout.addView(this.progressBar, progressParam);

		// WebPageClient gets the same centring params, so any spinner it adds later sits where
		// this one did.
		this.webView.setWebViewClient(new WebPageClient(this, progressParam));
		this.webView.setWebChromeClient(new ProgressChromeClient(this));
		// A failing loadUrl is only logged, and the dialog still shows with an empty web view.
		try {
			this.webView.loadUrl(this.url);
		} catch (Exception e) {
			LogUtil.error("webview", "error" + e);
		}

		return this.rootLayout;
	}
}
