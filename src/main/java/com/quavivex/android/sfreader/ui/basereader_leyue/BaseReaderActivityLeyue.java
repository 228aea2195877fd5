package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.BaseLoadDataModel;
import com.quavivex.android.sfreader.model.contentinfo.ContentInfoViewModelLeyue;
import com.quavivex.android.sfreader.model.contentinfo.ScoreUploadModel;
import com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks.BookMarkHandle;
import com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks.BookMarkManager;
import com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderTouchHandler;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.BaseReaderView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.BaseTextReaderView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.CartoonReaderHost;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.EpubCartoonView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.LeyueReaderView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.LeyueReaderView2;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.NetEpubCartoonView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.NetEpubContentView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.PdfView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.ReaderConfig;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.ReaderHost;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.TextPageView;
import com.quavivex.android.sfreader.ui.basereader_leyue.widgets.TapGestureDetector;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.share.util.ShareUtils;
import com.quavivex.book.BookManager;
import com.quavivex.lereader.core.format.TocItem;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The reader screen. It opens the book given in the launch parameters in a read view, turns pages
 * on taps, drags and the volume keys, and shows the menu, the catalog with bookmarks and digests,
 * and the buy dialog for paid chapters. The position read is kept as the system bookmark.
 */
public class BaseReaderActivityLeyue extends Activity implements ReaderConfig, BaseLoadDataModel.ILoadDataCallBack {

	static final String EXTRA_BOOK = "extra_reader_book";
	static final String EXTRA_CHAPTER_INDEX = "extra_reader_chapter_index";
	static final String EXTRA_PAGE_INDEX = "extra_reader_page_index";
	static final String ACTION_SHOW_TIP = "action_show_tip_dialog_after_share";

	/** Message that adds or removes the bookmark of the page. */
	static final int MSG_TOGGLE_BOOKMARK = 1;
	/** Message sent once the book is open and laid out. */
	static final int MSG_DATA_LOADED = 2;

	BaseReaderActivityLeyue this_;
	ShareParams params;
	ReaderBook mBook;
	/** Id of the book in the other store, when the chapters come from there. */
	String cebBookId;
	/** Key the book file is encrypted with, if known. */
	String secretKey;
	int mRequestChapterIndex;
	int mRequestPageIndex;

	ReadViewWrapper mReadView;
	ViewGroup mReadViewLay;
	View mCatalogLay;
	ReaderController mCatalogView;
	ReaderOverlay mOverlay;
	ReaderInitTask mInitThread;
	boolean isInit;

	/** The chapter from which chapters must be bought; Integer.MAX_VALUE when none. */
	private int freeStartIndex = Integer.MAX_VALUE;
	boolean isShowBuyDialog;
	Dialog dialog;
	ArrayList<ContentInfoViewModelLeyue.ItemRecommendBook> bRecommendItems = new ArrayList<ContentInfoViewModelLeyue.ItemRecommendBook>();

	ShareUtils utils;
	PopupWindow popupWindow;
	SnsPostListener snsListener;
	ScoreUploadModel mUploadModel;

	/** The tap area that opens the menu. */
	float toolbarLP;
	float toolbarRP;
	float toolbarTP;
	float toolbarBP;

	private ReaderHandler handler;
	private TapGestureDetector tapDetector;
	private ShareTipReceiver shareTipReceiver;
	private ReaderTouchHandler touchHandler;
	private Runnable restRemark;
	private BookMark startBookmark;
	private ProgressDialog loadingDialog;

	public static void openActivity(Context context, ShareParams params) {
		openActivity(context, params, -1, -1);
	}

	/**
	 * Opens the book at the chapter and page; -1 opens it where it was last read.
	 */
	public static void openActivity(Context context, ShareParams params, int chapterIndex, int pageIndex) {
		Intent intent = new Intent(context, BaseReaderActivityLeyue.class);
		intent.putExtra(EXTRA_BOOK, params);
		intent.putExtra(EXTRA_CHAPTER_INDEX, chapterIndex);
		intent.putExtra(EXTRA_PAGE_INDEX, pageIndex);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this_ = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		params = (ShareParams) getIntent().getSerializableExtra(EXTRA_BOOK);
		if (params == null || TextUtils.isEmpty(params.getBookId())) {
			ToastUtils.showShortToast(this, "\u65e0\u6cd5\u6253\u5f00\u8be5\u4e66\u7c4d");
			finish();
			return;
		}
		mRequestChapterIndex = getIntent().getIntExtra(EXTRA_CHAPTER_INDEX, -1);
		mRequestPageIndex = getIntent().getIntExtra(EXTRA_PAGE_INDEX, -1);
		mBook = new ReaderBook(params);
		handler = new ReaderHandler(this);
		tapDetector = new TapGestureDetector(new ReadViewTouchListener(this));
		snsListener = new ShareCompleteListener(this);
		touchHandler = new ScreenTouchHandler();

		FrameLayout root = new FrameLayout(this);
		FrameLayout readLay = new FrameLayout(this);
		mReadViewLay = readLay;
		root.addView(readLay, new FrameLayout.LayoutParams(-1, -1));
		mOverlay = new ReaderOverlay(this);
		root.addView(mOverlay, new FrameLayout.LayoutParams(-1, -1));
		FrameLayout catalogLay = new FrameLayout(this);
		catalogLay.setVisibility(View.GONE);
		mCatalogLay = catalogLay;
		root.addView(catalogLay, new FrameLayout.LayoutParams(-1, -1));
		setContentView(root);

		ReaderHost host = createReadView();
		BookMarkManager.getInstance().loadBookMarks(params.getBookId());
		if (host instanceof BaseReaderView) {
			mBook = ((BaseReaderView) host).getReaderBook();
		}
		mReadView = host != null ? new ReadViewWrapper(host) : null;
		new ReaderLoader(this).start();
	}

	/**
	 * A local book file is read from disk by the view of its format; otherwise (and for a CEB
	 * file) the chapters come from the server, from the other store for books whose id is not a
	 * number.
	 */
	private ReaderHost createReadView() {
		String path = params.getSummary();
		boolean local = !TextUtils.isEmpty(path) && new File(path).exists() && !params.isCloseAfterShare();
		String format = local ? path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
		// a cartoon (漫画, the book type that the shelf hands on as the cover) is shown page by page in pictures
		boolean cartoon = "\u6f2b\u753b".equals(params.getCover());
		if (format.equals("txt") || format.equals("umd")) {
			TextPageView view = new TextPageView(this, params, this);
			// the menu shows the place in percent, as the page's footer does
			mOverlay.progressMode = ReaderOverlay.PROGRESS_PERCENT;
			view.setChapterListener(new BaseTextReaderView.ChapterListener() {
				@Override
				public void onChapterChange(ArrayList<TocItem> chapters) {
					onPageChange(0, chapters.size());
				}
			});
			return view;
		} else if (format.equals("pdf")) {
			return new PdfView(this, params, this);
		} else if (format.equals("ceb")) {
			// a CEB file holds the book's info: its chapters come from the store under the id it names
			com.quavivex.book.BookInfo info = BookManager.openBook(path).getInfo();
			if (info == null || TextUtils.isEmpty(info.bookId)) {
				return null;
			}
			params.setBookId(info.bookId);
		} else if (local) {
			return cartoon ? new CartoonReaderHost(new EpubCartoonView(this, params, this), params) : new LeyueReaderView(this, params, this);
		}
		if (!TextUtils.isDigitsOnly(params.getBookId())) {
			return new LeyueReaderView2(this, params, this);
		}
		return cartoon ? new CartoonReaderHost(new NetEpubCartoonView(this, params, this), params) : new NetEpubContentView(this, params, this);
	}

	/**
	 * Runs off the main thread before the book is opened: without a requested place the book opens
	 * at the chapter of its system bookmark.
	 */
	final void resolveStartPosition() {
		if (mRequestChapterIndex < 0) {
			startBookmark = BookMarkHandle.getInstance().getSystemBookmark(params.getBookId(),
					UserPrefs.getInstance(this).getUserId());
			mRequestChapterIndex = startBookmark != null ? Math.max(0, startBookmark.getChapterID()) : 0;
			mRequestPageIndex = 0;
		}
		if (mRequestPageIndex < 0) {
			mRequestPageIndex = 0;
		}
	}

	/**
	 * Called from the opening thread with its result.
	 */
	final void dealInitResult(int resultCode) {
		runOnUiThread(new InitResultRunnable(this, resultCode));
	}

	/**
	 * The book is open: the menu area is measured, the help tip shown once, the share tip
	 * receiver registered and the rest reminder started.
	 */
	final void initView() {
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		toolbarLP = width / 3f;
		toolbarRP = width * 2 / 3f;
		toolbarTP = height / 3f;
		toolbarBP = height * 2 / 3f;
		mCatalogView = new ReaderController(this);
		((ViewGroup) mCatalogLay).addView(mCatalogView, new FrameLayout.LayoutParams(-1, -1));

		SharedPreferences prefs = UserPrefs.getInstance(this).getPreferences();
		if (prefs.getBoolean("help_read_book_tip", true)) {
			TextView tip = new TextView(this);
			tip.setText("\u70b9\u51fb\u5c4f\u5e55\u4e2d\u95f4\u6253\u5f00\u83dc\u5355\uff0c\u70b9\u51fb\u4e24\u4fa7\u7ffb\u9875");
			tip.setTextColor(Color.WHITE);
			tip.setBackgroundColor(0xB0000000);
			tip.setGravity(android.view.Gravity.CENTER);
			tip.setOnClickListener(new HelpTipClickListener(this, tip));
			((ViewGroup) mReadViewLay.getParent()).addView(tip, new FrameLayout.LayoutParams(-1, -1));
		}
		shareTipReceiver = new ShareTipReceiver(this);
		registerReceiver(shareTipReceiver, new IntentFilter(ACTION_SHOW_TIP));
		startRestRemark();
		handler.sendEmptyMessageDelayed(MSG_DATA_LOADED, 300);
	}

	/**
	 * After the first layout: returns to the last read place, which the chapter alone cannot give.
	 */
	final void dataLoaded() {
		if (startBookmark != null && mReadView != null) {
			mReadView.getHost().gotoBookmark(startBookmark);
			startBookmark = null;
		}
	}

	/**
	 * Schedules the rest reminder chosen in the settings; it repeats after each reminder.
	 */
	final void startRestRemark() {
		if (restRemark != null) {
			handler.removeCallbacks(restRemark);
		}
		int choice = UserPrefs.getInstance(this).getPreferences().getInt(ReaderSettingActivity.KEY_REST_REMINDER, 0);
		long delay = choice == 1 ? 60 * 60 * 1000L : choice == 2 ? 90 * 60 * 1000L : 0;
		if (delay > 0) {
			restRemark = new RestRemarkRunnable(this);
			handler.postDelayed(restRemark, delay);
		}
	}

	// ---- menu and catalog

	final void showMenu() {
		if (mReadView == null || !isInit) {
			return;
		}
		mOverlay.show(new ReaderMenuCallback(this), mReadView.getHost().getReaderSettings(), mBook.getBookName());
	}

	final void dismissMenu() {
		mOverlay.hide();
	}

	final void showCatalogView() {
		if (mCatalogView != null) {
			mReadViewLay.setVisibility(View.GONE);
			mCatalogView.show(mCatalogLay);
		}
	}

	final void hideCatalogView() {
		mReadViewLay.setVisibility(View.VISIBLE);
		if (mCatalogView != null) {
			mCatalogView.hide(mCatalogLay);
		}
	}

	final ArrayList<TocItem> getCatalogItems() {
		return mReadView == null ? null : mReadView.getHost().getChapterList();
	}

	final TocItem getCurrentCatalogItem() {
		return mReadView == null ? null : mReadView.getHost().getCurrentChapter();
	}

	final void gotoCatalogItem(TocItem item) {
		if (mReadView != null) {
			mReadView.getHost().gotoChapter(item);
		}
	}

	final BookDigestDB getDigestStore() {
		return BookDigestDB.getInstance();
	}

	final String getBookId() {
		return params.getBookId();
	}

	final void gotoBookMark(BookMark bookMark) {
		if (mReadView != null && bookMark != null) {
			mReadView.getHost().gotoBookmark(bookMark);
		}
	}

	final void gotoDigest(ReadingPosition digest) {
		if (mReadView != null && mReadView.getHost() instanceof BaseReaderView) {
			((BaseReaderView) mReadView.getHost()).gotoOffset(digest.getChapterIndex(), digest.getPageNo());
		}
	}

	final void refreshPage() {
		if (mReadView != null) {
			mReadView.getHost().refreshPage();
		}
	}

	// ---- bookmarks

	final boolean isCurrentBookMarked() {
		BookMark current = mReadView == null ? null : mReadView.getHost().getCurrentBookmark();
		return current != null && BookMarkManager.getInstance().indexOfBookMark(current) >= 0;
	}

	final void addBookLabel() {
		BookMark current = mReadView == null ? null : mReadView.getHost().getCurrentBookmark();
		if (current != null) {
			current.setBookmarkType(1);
			BookMarkManager.getInstance().addBookMark2(current);
			ToastUtils.showShortToast(this, "\u4e66\u7b7e\u6dfb\u52a0\u6210\u529f");
			refreshPage();
		}
	}

	final void delBookLabel() {
		BookMark current = mReadView == null ? null : mReadView.getHost().getCurrentBookmark();
		if (current != null && BookMarkManager.getInstance().removeBookMark(current)) {
			ToastUtils.showShortToast(this, "\u4e66\u7b7e\u5df2\u5220\u9664");
			refreshPage();
		}
	}

	/**
	 * Adds the bookmark of the page, or removes it when the page has one.
	 */
	final void toggleBookLabel() {
		handler.sendEmptyMessage(MSG_TOGGLE_BOOKMARK);
	}

	/**
	 * Keeps the page read as the system bookmark of the book.
	 */
	private void saveReadPosition() {
		BookMark current = mReadView == null || !isInit ? null : mReadView.getHost().getCurrentBookmark();
		if (current != null) {
			current.setBookmarkType(0);
			BookMarkHandle.getInstance().updateOrCreateSysBookMark(current);
		}
	}

	// ---- sharing

	/**
	 * Reports the share for the score of the user.
	 */
	final void uploadShareInfo() {
		if (mUploadModel != null) {
			mUploadModel.start("ANDROID_SHARE", params.getBookId());
		}
	}

	@Override
	public boolean onStartFail(String tag, String why, Object... args) {
		return false;
	}

	@Override
	public boolean onPreLoad(String tag, Object... args) {
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... args) {
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... args) {
		return false;
	}

	// ---- ReaderConfig

	@Override
	public void setFreeStart_Order_Price(int freeStart, boolean ordered, String price, String packagePrice) {
		freeStartIndex = ordered ? Integer.MAX_VALUE : freeStart;
		mBook.setOrdered(ordered);
		if (!TextUtils.isEmpty(price)) {
			mBook.setPrice(price);
		}
		if (!TextUtils.isEmpty(packagePrice)) {
			mBook.setLimitPrice(packagePrice);
		}
	}

	/**
	 * A locked chapter from the first paid one on is kept closed, and the buy dialog is offered.
	 */
	@Override
	public boolean checkNeedBuy(int chapterIndex, boolean locked) {
		boolean needBuy = locked && chapterIndex >= freeStartIndex;
		if (needBuy) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showBuyDialog();
				}
			});
		}
		return needBuy;
	}

	@Override
	public void setCebBookId(String cebBookId) {
		this.cebBookId = cebBookId;
	}

	@Override
	public void onPageChange(int index, int total) {
		if (mOverlay.isShowing()) {
			mOverlay.refreshPaging();
		}
	}

	@Override
	public void showLoadingDialog(int messageResId) {
		hideLoadingDialog();
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(messageResId));
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	@Override
	public void hideLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}

	@Override
	public void onNotPreContent() {
		ToastUtils.showShortToast(this, "\u5df2\u7ecf\u662f\u7b2c\u4e00\u9875\u4e86");
	}

	@Override
	public void onNotNextContent() {
		ToastUtils.showShortToast(this, "\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875\u4e86");
	}

	/**
	 * Offers to buy the book, or to exchange it for score points.
	 */
	final void showBuyDialog() {
		if (isShowBuyDialog || isFinishing()) {
			return;
		}
		isShowBuyDialog = true;
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		Button buy = new Button(this);
		buy.setText("\u8d2d\u4e70");
		buy.setOnClickListener(new BuyBookClickListener(this));
		buttons.addView(buy);
		Button exchange = new Button(this);
		exchange.setText("\u79ef\u5206\u5151\u6362");
		exchange.setOnClickListener(new ScoreExchangeClickListener(this));
		buttons.addView(exchange);
		AlertDialog buyDialog = new AlertDialog.Builder(this)
				.setTitle(mBook.getBookName())
				.setMessage("\u672c\u7ae0\u8282\u9700\u8981\u8d2d\u4e70\u540e\u9605\u8bfb")
				.setView(buttons)
				.create();
		buyDialog.setOnDismissListener(new BuyDialogDismissListener(this));
		buyDialog.show();
	}

	// ---- input

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mOverlay.isShowing() || mCatalogLay.getVisibility() == View.VISIBLE || mReadView == null || !isInit) {
			return super.dispatchTouchEvent(ev);
		}
		// a press held still selects text for a digest: the read view then takes the whole touch
		if (mReadView.getHost().onLongTouch(ev)) {
			return true;
		}
		// the detector keeps a touch while it may still be a tap, and hands it on once it is not
		if (!tapDetector.onTouchEvent(ev, false)) {
			onTouchEvent(ev);
		}
		return true;
	}

	/**
	 * Touches the tap detector does not keep go to the read view, which turns pages.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mReadView != null && isInit) {
			return mReadView.handleTouch(event, touchHandler);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean volumeTurns = UserPrefs.getInstance(this).getPreferences()
				.getBoolean(ReaderSettingActivity.KEY_VOLUME_TURN_PAGE, false);
		if (mReadView != null && isInit && volumeTurns && !mOverlay.isShowing()) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				mReadView.gotoNextPage();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				mReadView.gotoPrevPage();
				return true;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mOverlay.isShowing()) {
				dismissMenu();
			} else {
				showMenu();
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mOverlay.isShowing()) {
				dismissMenu();
				return true;
			}
			if (mCatalogLay.getVisibility() == View.VISIBLE) {
				hideCatalogView();
				return true;
			}
		}
		if (mReadView != null && isInit && mReadView.getHost().handleKeyEvent(event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The volume keys that turned pages must not also change the volume.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				&& UserPrefs.getInstance(this).getPreferences().getBoolean(ReaderSettingActivity.KEY_VOLUME_TURN_PAGE, false)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Back from the reading settings: the rest reminder runs as they now choose it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isInit) {
			startRestRemark();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveReadPosition();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (shareTipReceiver != null) {
			unregisterReceiver(shareTipReceiver);
			shareTipReceiver = null;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (mInitThread != null) {
			mInitThread.release();
		}
		if (mReadView != null) {
			mReadView.getHost().release();
		}
	}

	/**
	 * Lets a tap in the middle of the page open the menu.
	 */
	private final class ScreenTouchHandler implements ReaderTouchHandler {

		@Override
		public boolean shouldIntercept(MotionEvent ev) {
			float x = ev.getX();
			float y = ev.getY();
			if (x > toolbarLP && x < toolbarRP && y > toolbarTP && y < toolbarBP) {
				showMenu();
				return true;
			}
			return false;
		}

		@Override
		public void dispatchReplayDown(MotionEvent ev) {
		}
	}
}
