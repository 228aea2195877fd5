package com.quavivex.android.sfreader.ui.specific;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.quavivex.android.core.Restartable;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.sfreader.ui.common.BaseNetPanelView;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.util.Logger2;

/**
 * A book city page: a panel showing a bundled html page (file:///android_asset/html/...) that
 * fetches the store data from the JSON API itself. The subclass names the page through the
 * listener given to setmListener, before its onCreate calls this one.
 * <p>
 * The page talks to the app through the javascript object "bookcity": getServer() gives it the
 * JSON API base, onLoadFinish(status) tells that its data is shown ("0") or could not be loaded,
 * and refresh() asks for the data anew. Links to leyue://bookinfo/&lt;id&gt; and
 * leyue://subject/&lt;id&gt;#&lt;name&gt; open the book's or the subject's screen.
 * <p>
 * The time of the page's last load is kept in WebViewUrlDao under getCurrentWebUrlTag.
 */
public class BaseWebView extends BaseNetPanelView {

	static final String TAG = BaseWebView.class.getSimpleName();

	/** 乐阅JSON接口地址，与HttpConnectNews相同 */
	static final String API_BASE = "http://203.0.113.20:9533/zhs";
	/** 页面中调用客户端的javascript对象名 */
	static final String JS_OBJECT_NAME = "bookcity";

	/** 显示页面的WebView，onCreate中创建 */
	WebView webView;
	/** 页面容器，重试提示显示时隐藏 */
	View contentView;
	/** 重试提示图片，点击重试 */
	private ImageView retryImage;

	final Handler handler;
	final Activity activity;
	/** 本次加载的时间，以页面标签存入WebViewUrlDao */
	String webUrl;
	/** 刷新前页面上次加载的时间，没有记录时为null */
	String loadTime;
	/** 页面最后报告的加载结果 */
	ResultInfo resultInfo;

	/** 页面提供者：加载页面、收到加载结果 */
	BaseWebView$WebViewHandleEventListener webViewCallback;
	/** 页面提供者：重新取数据 */
	BaseWebView$WebViewHandleEventListener webController;

	BookCityViewModel mBookCityViewModel;
	private final PageLoadTask pageLoadTask = new PageLoadTask();

	/** 页面或其数据正在加载 */
	boolean loading;
	/** 页面数据已成功显示 */
	boolean loaded;

	public BaseWebView(Context context) {
		super(context);
		activity = (Activity) context;
		handler = new BaseWebViewHandler(this);
	}

	/**
	 * The page's supplier; a subclass sets it in onCreate before calling super.onCreate.
	 */
	public void setmListener(BaseWebView$WebViewHandleEventListener listener) {
		webViewCallback = listener;
		webController = listener;
	}

	/**
	 * The key the page's load time is kept under in WebViewUrlDao: one per kind of page.
	 */
	public static String getCurrentWebUrlTag(BaseWebView view) {
		return view.getClass().getSimpleName();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	public void onCreate() {
		loading = false;
		loaded = false;
		mBookCityViewModel = new BookCityViewModel(getContext(), this);
		bindLayout(R.layout.bs_web_view, this, mBookCityViewModel);
		contentView = findViewById(R.id.web_content);
		webView = (WebView) findViewById(R.id.web_view);
		retryImage = (ImageView) findViewById(R.id.web_retry_image);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// The page is a local file and its data comes from the JSON API's host.
		settings.setAllowUniversalAccessFromFileURLs(true);
		// Only the bundled assets are reachable through file URLs.
		settings.setAllowFileAccess(false);
		webView.setWebChromeClient(new JsAlertChromeClient(this));
		webView.setWebViewClient(new PageClient());
		webView.addJavascriptInterface(new JsBridge(), JS_OBJECT_NAME);
		// Shown until the subclass's delayed message starts the load.
		showLoadView();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		// A second onDestroy finds no web view and does nothing.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * Clears what is left on screen before a load: the loading view and the retry prompt.
	 */
	public void hideLoadingState() {
		hideLoadView();
		hideRetryView();
	}

	/**
	 * Loads the page anew unless it is loading or already shows its data. Without network the
	 * retry prompt shows instead; the view model tries again on a retry click or when the
	 * network comes back.
	 */
	public void reloadWebPage() {
		mBookCityViewModel.tryStartNetTack(pageLoadTask);
	}

	/**
	 * Reloads the page shown, leaving its load time as it is.
	 */
	public void reloadCurrentPage() {
		loading = true;
		showLoadView();
		webView.reload();
	}

	/**
	 * Image of the retry prompt: no network or a failed load.
	 */
	public void setRetryImage(int resId) {
		retryImage.setImageResource(resId);
	}

	/**
	 * Reacts to the result the page reported: a failure shows the retry prompt.
	 */
	void responseView() {
		loading = false;
		loaded = resultInfo.isSuccess();
		if (!loaded) {
			new ShowRetryErrorRunnable(this).run();
		}
	}

	@Override
	public void showRetryView(Runnable retryListener) {
		hideLoadView();
		retryImage.setOnClickListener(new RetryClickListener(retryListener));
		retryImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideRetryView() {
		retryImage.setVisibility(View.GONE);
	}

	/**
	 * Opens the screen a leyue:// link names, through the app's own activities.
	 */
	void openLink(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(getContext().getPackageName());
		if ("bookinfo".equals(uri.getHost())) {
			intent.setClass(getContext(), ContentInfoActivityLeyue.class);
			intent.putExtra("goto_leyue_book_detail_tag", url);
		} else if ("subject".equals(uri.getHost())) {
			intent.setClass(getContext(), SubjectDetailActivity.class);
			intent.putExtra("goto_subject_detail_tag", "file:///android_asset/html/bookSubject/detail.html?url="
					+ uri.getLastPathSegment() + "#" + (uri.getFragment() != null ? uri.getFragment() : ""));
		}
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger2.logErrorWithTag(TAG, "no screen for " + url);
		}
	}

	/**
	 * Result the page reported for its data.
	 */
	static final class ResultInfo {
		private final String resultStatus;

		ResultInfo(String resultStatus) {
			this.resultStatus = resultStatus;
		}

		/**
		 * "0" when the data was loaded, else the error code of the JSON API or "-1".
		 */
		String getResultStatus() {
			return resultStatus;
		}

		boolean isSuccess() {
			return "0".equals(resultStatus);
		}
	}

	/**
	 * Shows the page's retry prompt and restarts the page load on a retry or when the network
	 * comes back before the data was shown.
	 */
	static final class BookCityViewModel extends BaseLoadNetDataViewModel {
		private final BaseWebView view;

		BookCityViewModel(Context context, BaseWebView view) {
			super(context, view);
			this.view = view;
		}

		@Override
		protected boolean hasLoadedData() {
			return view.loaded;
		}

		@Override
		public boolean onPreLoad(String tag, Object... params) {
			return false;
		}

		@Override
		public boolean onFail(Exception e, String tag, Object... params) {
			return false;
		}

		@Override
		public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
			return false;
		}
	}

	/**
	 * The page load as the view model restarts it: the first start saves the load time and loads
	 * the page, later ones do the same as a retry; without network it shows the retry prompt.
	 */
	final class PageLoadTask implements Restartable {
		private boolean started;

		@Override
		public void start() {
			if (!AppUtils.isNetworkConnected(getContext())) {
				activity.runOnUiThread(new ShowRetryRunnable(BaseWebView.this));
				return;
			}
			loading = true;
			showLoadView();
			webUrl = String.valueOf(System.currentTimeMillis());
			activity.runOnUiThread(started ? new SaveWebUrlRetryRunnable(BaseWebView.this)
					: new SaveWebUrlRunnable(BaseWebView.this));
			started = true;
		}

		@Override
		public boolean isStop() {
			return !loading;
		}

		@Override
		public boolean isNeedReStart() {
			return !loaded;
		}
	}

	final class RetryClickListener implements View.OnClickListener {
		private final Runnable retryListener;

		RetryClickListener(Runnable retryListener) {
			this.retryListener = retryListener;
		}

		@Override
		public void onClick(View v) {
			hideRetryView();
			retryListener.run();
		}
	}

	/**
	 * Opens leyue:// links in the app, has a loaded page fetch its data and shows the retry
	 * prompt when the page cannot be loaded.
	 */
	final class PageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("leyue://")) {
				openLink(url);
				return true;
			}
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (loading) {
				webController.reloadWeb("");
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Logger2.logErrorWithTag(TAG, "load failed " + failingUrl + ": " + description);
			loading = false;
			activity.runOnUiThread(new ShowRetryErrorRunnable(BaseWebView.this));
		}
	}

	/**
	 * The "bookcity" object of the page. Its methods run on the web view's javascript thread.
	 */
	final class JsBridge {

		/**
		 * Base of the JSON API, e.g. "http://host:port/zhs": the page requests base +
		 * "/bookcity/...".
		 */
		@JavascriptInterface
		public String getServer() {
			return HttpConnectBase.server(API_BASE);
		}

		/**
		 * The page has shown its data ("0") or failed to get it (another status).
		 */
		@JavascriptInterface
		public void onLoadFinish(String status) {
			resultInfo = new ResultInfo(status);
			new WebLoadListener(BaseWebView.this).execute();
		}

		/**
		 * The page asks for its data anew: in place when the page allows it, else by reloading it.
		 */
		@JavascriptInterface
		public void refresh() {
			handler.sendEmptyMessage(webViewCallback.isPullEnabled() ? 6 : 7);
		}
	}
}
