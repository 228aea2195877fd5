/*
 * Main screen with a shelf tab and a city tab in a ViewPagerTabHost, bound to this activity as its
 * view model. The public observables and commands are what the bound layouts read and trigger. Tab
 * views are made lazily by the inner adapter, cached in tabViews and handed to a ViewHandler. A
 * receiver keeps the user name current after login changes. Key events reach the shelf view first,
 * and the shelf can swap its own bar into the title bar.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.update.UpdateInfo;
import com.quavivex.android.widget.BaseViewPagerTabHostAdapter;
import com.quavivex.android.widget.ViewHandler;
import com.quavivex.android.widget.ViewPagerTabHost;

import gueei.binding.Command;
import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.StringObservable;

/**
 * 主界面: 书架和书城两个标签页
 */
public class MainActivity extends BaseContextActivity {

	/**
	 * Tab tags: the adapter maps index 0 to the shelf and index 1 to the city.
	 */
	static final String TAG_BOOK_SHELF = "TAG_BOOK_SHELF";
	static final String TAG_BOOK_CITY = "TAG_BOOK_CITY";

	public String currentTag = TAG_BOOK_SHELF;
	public boolean isBookShelf = true;

	/**
	 * Visibility flags for title-bar buttons: the shelf buttons start shown and the city search
	 * button starts hidden.
	 */
	public final BooleanObservable bShelfLBtnVisible = new BooleanObservable(true);
	public final BooleanObservable bShelfLImportBtnVisible = new BooleanObservable(true);
	public final BooleanObservable bShelfRBtnVisible = new BooleanObservable(false);
	public final BooleanObservable bCitySearchBtnVisible = new BooleanObservable(false);
	/** 登录用户的昵称, 未登录时为空 */
	public final StringObservable bUserName = new StringObservable("");

	/**
	 * Each command takes this activity so its click can act on the screen.
	 */
	public final Command bUserCenterCommand = new MainNavigateCommand(this);
	public final Command bSearchCommand = new MainSearchClickCommand(this);
	public final Command bImportCommand = new MainImportPopupClickCommand(this);
	public final Command bImportLocalCommand = new MainImportLocalClickCommand(this);
	public final Command bWifiTransferCommand = new MainWifiTransferClickCommand(this);
	public final Command bShareCommand = new ShareClickCommand(this);
	public final Command bNoopCommand = new NoopClickCommand(this);

	PopupWindow mImportPopupWin;
	private ViewPagerTabHost tabHost;
	/**
	 * One slot per tab; it stays null until the adapter first asks for that tab.
	 */
	private final View[] tabViews = new View[2];
	private final ViewHandler viewHandler = new MainViewLifecycleListener(this);
	private final MainLoginStateReceiver loginReceiver = new MainLoginStateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is bound with this activity as its model, so it reads the observables and
		// commands above.
		setAndBindRootView(R.layout.main_layout, this);
		tabHost = (ViewPagerTabHost) findViewById(R.id.main_tab_host);
		// The tab host is set up before its listener and adapter are attached.
		tabHost.setup();
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		tabHost.setAdapter(new MainTabAdapter());
		// Navigator.startMainActivity asks for the book city with go_to_view 2010.
		if (getIntent().getIntExtra("go_to_view", 0) == 2010) {
			tabHost.setCurrentTabByTag(TAG_BOOK_CITY);
		}
		// Registered here and unregistered in onDestroy, so the name stays current while the
		// screen lives.
		registerReceiver(loginReceiver, new IntentFilter(AppUtils.ACTION_USER_LOGIN_STATE_CHANGE));
		// Sets the name once now, since the receiver only reacts to later changes.
		updateLoginState();
		// ReportTask runs on its own thread, off the main thread.
		new Thread(new ReportTask(this)).start();
		UpdateInfo updateInfo = EntityCache.getUpdateInfo();
		// A forced update starts downloading as soon as the main screen is up.
		if (updateInfo != null && updateInfo.isMustUpdate()) {
			// Posting to the tab host runs the task after the current main-thread work, once the
			// screen is up.
			tabHost.post(new DelayedInitTask(this, updateInfo));
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		// Only tab views that were actually created are passed to the view handler.
		for (View view : tabViews) {
			if (view != null) {
				viewHandler.attachView(view);
			}
		}
		super.onDestroy();
	}

	/**
	 * 按键先交给书架: 编辑模式时返回键只退出编辑（BookShelfView.onKeyDown返回false）
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A false return from the shelf view means it used the key, so returning true keeps the
		// activity's normal handling, such as back closing the screen, from running.
		if (tabViews[0] != null && !tabViews[0].onKeyDown(event.getKeyCode(), event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 刷新登录状态
	 */
	final void updateLoginState() {
		UserPrefs prefs = UserPrefs.getInstance(this);
		bUserName.set(prefs.isLoggedIn() ? prefs.getNickName() : "");
	}

	/**
	 * 标题栏换成view（书架的编辑栏），直到resetTitleBar
	 */
	@Override
	public void setTitleView(View view) {
		// Clearing first means at most one replacement view is ever in the bar.
		resetTitleBar();
		ViewGroup titleBar = (ViewGroup) findViewById(R.id.main_title_bar);
		// Child 0 is the normal title content: it is hidden, not removed, so resetTitleBar can
		// show it again.
		titleBar.getChildAt(0).setVisibility(View.GONE);
		titleBar.addView(view);
	}

	@Override
	public void resetTitleBar() {
		ViewGroup titleBar = (ViewGroup) findViewById(R.id.main_title_bar);
		// Removes every child after the first, whatever number of views were added.
		while (titleBar.getChildCount() > 1) {
			titleBar.removeViewAt(1);
		}
		titleBar.getChildAt(0).setVisibility(View.VISIBLE);
	}

	/**
	 * 书架上的导入弹窗: 本地导入和WiFi传书
	 */
	final void showImportPopWin() {
		// The popup is built once and reused on later taps.
		if (mImportPopupWin == null) {
			// The popup layout is bound to this activity too, so its buttons reach
			// bImportLocalCommand and bWifiTransferCommand.
			View content = gueei.binding.Binder.bindLayout(this, R.layout.bookshelf_import_pop_lay, null, this);
			// The last argument makes the popup focusable, and outside touches are allowed, so a
			// tap elsewhere closes it.
			mImportPopupWin = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mImportPopupWin.setOutsideTouchable(true);
		}
		mImportPopupWin.showAsDropDown(findViewById(R.id.main_import_btn));
	}

	private final class MainTabAdapter extends BaseViewPagerTabHostAdapter {

		@Override
		public int getCount() {
			return tabViews.length;
		}

		@Override
		public String getTab(int index) {
			return index == 0 ? TAG_BOOK_SHELF : TAG_BOOK_CITY;
		}

		@Override
		public View getIndicator(int index) {
			TextView indicator = (TextView) LayoutInflater.from(MainActivity.this)
					.inflate(R.layout.main_tab_indicator, null);
			indicator.setText(index == 0 ? R.string.main_tab_book_shelf : R.string.main_tab_book_city);
			return indicator;
		}

		@Override
		public View getItemView(ViewGroup container, int index) {
			// Each tab view is made once, on first request, and then returned from the cache.
			if (tabViews[index] == null) {
				tabViews[index] = index == 0 ? new BookShelfView(MainActivity.this)
						: new BookCityView(MainActivity.this);
				// The lifecycle listener creates the panel when it first takes the view.
				viewHandler.shouldHandle(tabViews[index]);
			}
			return tabViews[index];
		}
	}
}
