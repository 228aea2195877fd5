package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.BasePanelView;
import com.quavivex.android.sfreader.util.DisplayUtils;
import com.quavivex.android.widget.BaseViewPagerTabHostAdapter;
import com.quavivex.android.widget.SlideTabWidget;
import com.quavivex.android.widget.ViewHandler;
import com.quavivex.android.widget.ViewPagerTabHost;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 书城: the store tab of the main screen. A tab bar and the ad banner over a pager of four pages:
 * recommend, classify, ranks and special offers. Each page is a panel that BookCityViewPagerListener creates
 * when the pager takes it and destroys when the pager lets it go.
 */
public class BookCityView extends BasePanelView {

	/**
	 * Name of the book city page shown last, for page timing in analytics (see TabChangeListener);
	 * empty until the pager has shown its first page.
	 */
	public static String current_path_string = "";

	/** 页面名称，也是各页标签 */
	static final String[] PATHS = { "书城推荐", "书城分类", "书城榜单", "书城特价" };

	private ViewPagerTabHost tabHost;
	private final ViewHandler viewHandler = new BookCityViewPagerListener(this);
	private final ArrayList<View> pages = new ArrayList<View>();

	public BookCityView(Context context) {
		super(context);
	}

	@Override
	public void onCreate() {
		Context context = getContext();
		tabHost = new ViewPagerTabHost(context);
		LinearLayout tabRoot = new LinearLayout(context);
		tabRoot.setOrientation(LinearLayout.VERTICAL);
		SlideTabWidget tabWidget = new SlideTabWidget(context);
		tabWidget.setId(android.R.id.tabs);
		tabRoot.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The ad banner under the tab bar; it hides itself when there are no ads.
		tabRoot.addView(LayoutInflater.from(context).inflate(R.layout.broadcast_advertisement_layout, tabRoot, false));
		FrameLayout tabContent = new FrameLayout(context);
		tabContent.setId(android.R.id.tabcontent);
		tabRoot.addView(tabContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		tabHost.addView(tabRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		tabHost.setup();
		tabHost.setOnTabChangedListener(new PageChangeListener());
		tabHost.setAdapter(new PageAdapter());
		// Replaces the pages of an earlier onCreate, if any.
		removeAllViews();
		addView(tabHost, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Takes the pages away, which destroys them.
	 */
	@Override
	public void onDestroy() {
		for (View page : pages) {
			viewHandler.attachView(page);
		}
		pages.clear();
		removeAllViews();
		tabHost = null;
	}

	/**
	 * The four pages, made anew each time the pager needs one.
	 */
	final class PageAdapter extends BaseViewPagerTabHostAdapter {

		@Override
		public int getCount() {
			return PATHS.length;
		}

		@Override
		public String getTab(int index) {
			return PATHS[index];
		}

		/**
		 * The page's name less "书城", e.g. "推荐".
		 */
		@Override
		public View getIndicator(int index) {
			TextView indicator = new TextView(getContext());
			// SlideTabWidget sizes its bar to the view with this id.
			indicator.setId(android.R.id.title);
			indicator.setText(PATHS[index].substring(2));
			indicator.setGravity(Gravity.CENTER);
			int padding = DisplayUtils.dpToPx(10.0F);
			indicator.setPadding(padding, padding, padding, padding);
			return indicator;
		}

		@Override
		public View getItemView(ViewGroup container, int index) {
			View page;
			switch (index) {
			case 0:
				page = new BookCityRecommendView(getContext());
				break;
			case 1:
				page = new BookCityClassifyView(getContext());
				break;
			case 2:
				page = new BookCitySaleView(getContext());
				break;
			default:
				page = new BookCitySpecialOfferView(getContext());
			}
			pages.add(page);
			// The lifecycle listener creates the page as it takes it.
			viewHandler.shouldHandle(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			if (pages.remove(object)) {
				viewHandler.attachView((View) object);
			}
		}
	}

	/**
	 * Keeps current_path_string on the page shown and times the pages in analytics as they
	 * change, from the second page shown on.
	 */
	final class PageChangeListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {
			if (!TextUtils.isEmpty(current_path_string) && !current_path_string.equals(tabId)) {
				MobclickAgent.onPageEnd(current_path_string);
				MobclickAgent.onPageStart(tabId);
			}
			current_path_string = tabId;
		}
	}
}
