/*
 * Runs the book search screen. newContentView binds the layout to SearchListViewModel, fills the
 * hot keywords from preferences or from a SearchKeyWordModel load, and posts initWebView so the
 * results web view is made after the first frame. A search, through searchAction or searchForWeb,
 * dismisses the history popup, hides the keyboard and loads the bundled results page with the
 * keyword in its query. A keyword given before the web view exists waits in mPendingKeyword, and
 * initWebView replays it. SearchWebViewClient reports finished, failed or missing pages, and the
 * history popup is opened through message 1 of mWindowHandler.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivex.android.reader.data.KeyWord;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.dao.SearchRecordDao;
import com.quavivex.android.sfreader.model.BaseLoadDataModel;
import com.quavivex.android.sfreader.model.search.SearchKeyWordModel;
import com.quavivex.android.sfreader.model.search.SearchListViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UrlParamUtil;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.InputMethodUtils;
import com.quavivex.android.util.NetworkUtil;
import com.quavivex.android.widget.SearchKeyWordView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Book search: a search box with the hot keywords under it while it is empty, the search
 * history in a popup under the box, and the results as a web page.
 */
public class SearchListActivity extends BaseActivity implements SearchListViewModel.UserAction {

	/** 搜索结果页，参数keyword为关键词 */
	static final String SEARCH_PAGE_URL = "file:///android_asset/html/search/searchList.html";
	/** 保存热门关键词的键，见SearchKeyWordModel */
	private static final String PREF_KEYWORDS = "tag_search_keyword";

	SearchListViewModel mSearchListViewModel;
	EditText mEditView;
	View mSearchKeywordLayout;
	SearchKeyWordView mSearchKeyWordView;
	/** 搜索历史弹出框 */
	PopupWindow window;
	/** 搜索历史弹出框是否显示着 */
	boolean isOpenPop;
	private FrameLayout mWebLayout;
	private WebView mWebView;
	/**
	 * Message 1 is the only message this screen sends here, from showHistoryRecord; onDestroy
	 * removes it so none is handled after the screen is gone.
	 */
	private final SearchListWindowHandler mWindowHandler = new SearchListWindowHandler(this);
	private SearchKeyWordModel mKeyWordModel;
	/**
	 * Only the latest keyword is kept: two searches made before the web view exists leave just the
	 * second one to load.
	 */
	private String mPendingKeyword;

	@Override
	protected String getContentTitle() {
		return getString(R.string.search_book);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mSearchListViewModel = new SearchListViewModel(this, this, this);
		View view = bindView(R.layout.search_layout, mSearchListViewModel);
		mEditView = (EditText) view.findViewById(R.id.search_box);
		mSearchKeywordLayout = view.findViewById(R.id.search_keyword_layout);
		mSearchKeyWordView = (SearchKeyWordView) view.findViewById(R.id.search_keyword_view);
		mWebLayout = (FrameLayout) view.findViewById(R.id.search_result_layout);
		mEditView.setOnEditorActionListener(new SearchListEditorActionListener(this));
		mSearchKeyWordView.setListener(new SearchListKeyWordClickListener(this));
		loadKeyWords();
		// The web view is made once the screen shows, so the screen opens quickly.
		view.post(new SearchListInitWebViewRunnable(this));
		return view;
	}

	@Override
	protected void onDestroy() {
		// The popup is attached to this screen's window, so it is dismissed before the screen goes
		// to avoid leaking that window.
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
		mWindowHandler.removeMessages(1);
		if (mKeyWordModel != null) {
			mKeyWordModel.cancel();
		}
		if (mWebView != null) {
			// The web view is taken out of mWebLayout before destroy() and the field is cleared,
			// so later calls such as clearWebView see null and skip it.
			mWebLayout.removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
		mSearchListViewModel.onRelease();
		super.onDestroy();
	}

	/**
	 * Shows the keywords saved by the last SearchKeyWordModel load, or loads them.
	 */
	private void loadKeyWords() {
		String json = UserPrefs.getInstance(this).getPreferences().getString(PREF_KEYWORDS, null);
		ArrayList<KeyWord> words = null;
		// Gson errors are runtime exceptions, so malformed saved JSON counts as no saved words; an
		// empty array such as "[]" also falls through to a fresh load.
		if (!TextUtils.isEmpty(json)) {
			try {
				words = new Gson().fromJson(json, new TypeToken<ArrayList<KeyWord>>() {
				}.getType());
			} catch (RuntimeException e) {
				words = null;
			}
		}
		if (words != null && !words.isEmpty()) {
			mSearchKeyWordView.setWords(words);
			return;
		}
		// Kept in a field so onDestroy can cancel a load that is still running.
		mKeyWordModel = new SearchKeyWordModel();
		mKeyWordModel.addCallBack(new KeyWordLoadCallBack());
		mKeyWordModel.start();
	}

	/**
	 * Makes the web view that shows the results.
	 */
	void initWebView() {
		// Guards against a second run after the view exists, and against making a view for a
		// screen that is already closing.
		if (mWebView != null || isFinishing()) {
			return;
		}
		mWebView = new WebView(this);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new SearchWebViewClient());
		mWebView.addJavascriptInterface(new StorePageBridge(this), BaseWebView.JS_OBJECT_NAME);
		mWebLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Hidden until responseView shows it, so the keyword layout stays in view while the first
		// page loads.
		mWebLayout.setVisibility(View.GONE);
		if (mPendingKeyword != null) {
			String keyword = mPendingKeyword;
			mPendingKeyword = null;
			searchForWeb(keyword);
		}
	}

	/**
	 * Shows the results for keyword.
	 */
	void searchForWeb(String keyword) {
		// Null and blank keywords become "" and only show a toast; " sci fi " is trimmed to "sci
		// fi".
		String text = keyword == null ? "" : keyword.trim();
		if (text.length() == 0) {
			ToastUtils.showShortToastRes(this, R.string.search_key_empty_tip);
			return;
		}
		dismissHistory();
		hideSoftInput();
		// The popup and keyboard are handled first, so a queued keyword still closes them at once.
		if (mWebView == null) {
			mPendingKeyword = text;
			return;
		}
		hideRetryView();
		// hideRetryView runs before this check, so a failed earlier search does not leave its
		// retry view behind for a new one.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			runOnUiThread(new SearchListRetryRunnable(this));
			return;
		}
		String url;
		try {
			// URLEncoder turns "sci fi" into "sci+fi", and the common parameters follow after "&".
			// UTF-8 is a charset every Java platform must support.
			url = SEARCH_PAGE_URL + "?keyword=" + URLEncoder.encode(text, "UTF-8") + "&"
					+ UrlParamUtil.getCommonParams(this);
		} catch (UnsupportedEncodingException e) {
			url = SEARCH_PAGE_URL + "?keyword=" + text;
		}
		showLoadView();
		mWebView.loadUrl(url);
	}

	/**
	 * The results are loaded: they take the place of the keywords.
	 */
	void responseView() {
		mSearchKeywordLayout.setVisibility(View.GONE);
		mWebLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the results and empties the web view.
	 */
	void clearWebView() {
		hideLoadView();
		if (mWebView != null) {
			mWebView.stopLoading();
			// Loading about:blank empties the page; SearchWebViewClient skips about:blank in
			// onPageFinished, so this page does not count as results.
			mWebView.loadUrl("about:blank");
		}
		mWebLayout.setVisibility(View.GONE);
	}

	private void hideSoftInput() {
		InputMethodUtils.hideSoftInput((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE), mEditView);
	}

	private void dismissHistory() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
		isOpenPop = false;
	}

	@Override
	public void clearWebViewAction() {
		clearWebView();
		// Clearing the results brings the hot keywords back in their place.
		mSearchKeywordLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showKeyBoardAction() {
		mEditView.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(mEditView, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override
	public void searchAction(String keyword, boolean fromHistory) {
		String text = keyword == null ? "" : keyword.trim();
		// Only non-empty text is recorded; an empty search still reaches searchForWeb, which shows
		// the empty-keyword tip.
		if (text.length() > 0) {
			// A history entry searched again moves to the top of the history.
			SearchRecordDao.getInstance(this).addSearch(text);
		}
		mSearchKeywordLayout.setVisibility(View.GONE);
		searchForWeb(text);
	}

	@Override
	public void reloadSearchKeywordAction() {
		mSearchKeyWordView.reload();
	}

	@Override
	public void showHistoryRecord(View anchor) {
		// The popup is built on first use and reused afterwards; its content is bound to the same
		// view model as the screen.
		if (window == null) {
			View content = bindView(R.layout.search_pop_window, mSearchListViewModel);
			window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setOutsideTouchable(true);
			// A background drawable, here a transparent one, is what lets outside touches dismiss
			// a PopupWindow on older Android versions.
			window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
			window.setOnDismissListener(new SearchListPopupDismissListener(this));
			window.setTouchInterceptor(new SearchListPopupTouchListener(this));
		}
		// Not focusable until touched, so the box keeps the keyboard.
		window.setFocusable(false);
		// isOpenPop keeps repeated calls from queueing more than one open message; dismissHistory
		// clears it.
		if (!isOpenPop) {
			isOpenPop = true;
			mWindowHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Shows the keywords once SearchKeyWordModel has loaded them.
	 */
	private final class KeyWordLoadCallBack implements BaseLoadDataModel.ILoadDataCallBack {
		@Override
		public boolean onStartFail(String tag, String why, Object... params) {
			return false;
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
		@SuppressWarnings("unchecked")
		public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
			// The element type is not checked, so any ArrayList result is shown as keywords.
			// Nothing is shown once the screen is finishing, and every callback returns false.
			if (result instanceof ArrayList && !isFinishing()) {
				mSearchKeyWordView.setWords((ArrayList<KeyWord>) result);
				mSearchKeyWordView.reload();
			}
			return false;
		}
	}

	/**
	 * Tells the screen when the results page has loaded or failed; a result opens its book's
	 * detail.
	 */
	private final class SearchWebViewClient extends WebViewClient {
		/**
		 * Reset on each page start and set by either error callback, because onPageFinished is
		 * still called for a page that failed.
		 */
		private boolean mFailed;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("leyue://bookinfo/")) {
				Navigator.startContentInfo(SearchListActivity.this, Uri.parse(url).getLastPathSegment());
				return true;
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			mFailed = false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// A page counts as loaded only if it started, had no error and is not the blank page
			// from clearWebView.
			if (!mFailed && !"about:blank".equals(url)) {
				new SearchListLoadCallback(SearchListActivity.this).execute();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			mFailed = true;
			hideLoadView();
			runOnUiThread(new SearchListRetryRunnable(SearchListActivity.this));
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			// Errors on images, scripts and other sub-resources are ignored; only a failure of the
			// page itself shows the retry view.
			if (request.isForMainFrame()) {
				// The page is not there: trying again would not help.
				mFailed = true;
				hideLoadView();
				runOnUiThread(new SearchListRetryWithOprHiddenRunnable(SearchListActivity.this));
			}
		}
	}
}
