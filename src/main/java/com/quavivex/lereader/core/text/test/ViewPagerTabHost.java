/*
 * Extends BaseTabHost so that tab selection and ViewPager paging stay in step. onInit builds the
 * pager adapter, the pager and the placeholder; setAdapter runs setup on first use and hands the
 * tab adapter to the PagerTabHostAdapter. Selecting a tab scrolls the pager, and swipes come back
 * through the dispatchPage methods, which select the matching tab and move the slide-tab
 * indicator. setup must run after onInit, because it adds the placeholder built there.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

/**
 * Description：用ViewPager承载Tab内容的TabHost。原@android:id/tabcontent容器改放ViewPager，
 * 另建一个不可见的占位View接管@android:id/tabcontent这个id。
 */
public class ViewPagerTabHost extends BaseTabHost {
	private PagerTabHostAdapter pagerAdapter;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener pageListener;
	private SlideTabWidget slideTabs;
	private FrameLayout tabContent;
	FrameLayout placeholderView;
	TabHost.OnTabChangeListener tabChangeListener2;

	public ViewPagerTabHost(Context context) {
		super(context);
	}

	public ViewPagerTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void onInit() {
		super.onInit();

		pagerAdapter = new PagerTabHostAdapter(this, this);

		pager = new ViewPagerTabHostView(this, getContext());
		// The pager is given an id so the framework can save and restore its state.
		pager.setId(pager.hashCode());

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new TabPageChangeListener(this));

		init();

		placeholderView = new FrameLayout(getContext());
		// Zero-sized, so the placeholder takes no room in the layout.
		placeholderView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
		placeholderView.setOnHierarchyChangeListener(new HierarchyChangeListener(this));
	}

	public final void init() {
		// Two pages are kept alive on each side of the current one, so with three tabs or fewer no
		// page is destroyed while swiping.
		pager.setOffscreenPageLimit(2);
	}

	public final void setAdapter(AbsPagerTabHostAdapter adapter) {
		// The superclass's content view is only set once setup has run, so null here means setup
		// is still due.
		if (super.getTabContentView() == null) {
			setup();
		}
		pagerAdapter.setAdapter(adapter);
	}

	@Override
	public FrameLayout getTabContentView() {
		return tabContent;
	}

	@Override
	public void setup() {

		View tabs = findViewById(android.R.id.tabs);
		if (tabs instanceof SlideTabWidget) {
			slideTabs = (SlideTabWidget) tabs;
		}
		tabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
		// On the first call the real container still has the tabcontent id. Its id is changed
		// before the placeholder takes that id, so the lookup inside super.setup() finds the
		// placeholder. On a repeat call the lookup already returns the placeholder, and this block
		// is skipped.
		if (!placeholderView.equals(tabContent)) {
			tabContent.removeAllViews();

			tabContent.addView(pager, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

			tabContent.setId(hashCode());
			placeholderView.setId(android.R.id.tabcontent);
			addView(placeholderView);
		}
		super.setup();
	}

	/**
	 * Linear search by tab title; a tag that is not found returns getCount(). Example: titles A,
	 * B, C and tag D give 3.
	 */
	public final int getTabIndex(String tag) {
		int i = 0;
		for (i = 0; i < pagerAdapter.getCount(); i++) {
			if (pagerAdapter.getTabTitle(i).equals(tag)) {
				break;
			}
		}
		return i;
	}

	@Override
	protected final void dispatchTabChanged(String tabId) {
		super.dispatchTabChanged(tabId);
		int _curTab = getCurrentTab();
		// Smooth-scrolls the pager to the tab just selected.
		pager.setCurrentItem(_curTab, true);
	}

	@Override
	public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
		// The listener is kept here instead of being passed to the superclass.
		tabChangeListener2 = l;
	}

	protected final void dispatchPageScrolled(int arg0, float arg1, int arg2) {
		if (pageListener != null) {
			pageListener.onPageScrolled(arg0, arg1, arg2);
		}
		if (slideTabs != null) {
			// The page index and fraction move the slide-tab indicator while a swipe is in
			// progress.
			slideTabs.updateIndicatorOffset(arg0, arg1);
		}
	}

	public final void dispatchPageSelected(int arg0) {
		if (pageListener != null) {
			pageListener.onPageSelected(arg0);
		}
		// Selecting the matching tab keeps the tab widget in step with swipes.
		super.setCurrentTab(arg0);
	}

	protected final void dispatchPageScrollStateChanged(int arg0) {
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(arg0);
		}
	}

	public static abstract class AbsPagerTabHostAdapter extends PagerAdapter {
		/**
		 * An observable of its own, separate from PagerAdapter's, for observers added through
		 * registerObserver.
		 */
		private DataSetObservable observable = new DataSetObservable();

		final void registerObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		final void unregisterObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}

		@Override
		public void notifyDataSetChanged() {
			// These observers are notified before the pager's standard change handling runs.
			observable.notifyChanged();
			super.notifyDataSetChanged();
		}

		public abstract View createTabView(int position);

		public abstract String getTabTitle(int position);
	}
}
