package com.quavivex.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * TabHost whose tab contents are the pages of a ViewPager: the pager takes the place of the
 * children of @android:id/tabcontent, and a hidden empty layout takes over that id, so that the
 * TabHost puts its tab contents there. Swiping a page selects its tab; selecting a tab scrolls to
 * its page.
 */
public class ViewPagerTabHost extends BaseTabHost {

	private TabGroup tabGroup;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private SlideTabWidget slideTabWidget;
	private FrameLayout tabContent;
	/** 接管@android:id/tabcontent的隐藏布局，放入其中的视图随即被移走 */
	FrameLayout mTempContentLayout;
	/** 页面切换时通知的标签监听器 */
	android.widget.TabHost.OnTabChangeListener tabChangeListener;

	public ViewPagerTabHost(Context context) {
		super(context);
	}

	public ViewPagerTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onInit() {
		super.onInit();
		tabGroup = new TabGroup(this);
		pager = new TabHostPager(this, this, getContext());
		// A ViewPager keeps its saved state only with an id.
		pager.setId(pager.hashCode());
		pager.setAdapter(tabGroup);
		pager.setOnPageChangeListener(new TabHostPageChangeListener(this));
		pager.setOffscreenPageLimit(2);
		mTempContentLayout = new FrameLayout(getContext());
		mTempContentLayout.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
		mTempContentLayout.setOnHierarchyChangeListener(new TabHostHierarchyListener(this));
	}

	public final ViewPager getViewPager() {
		return pager;
	}

	public final void setAdapter(BaseViewPagerTabHostAdapter adapter) {
		if (tabContent == null) {
			setup();
		}
		tabGroup.setContent(adapter);
	}

	public final BaseViewPagerTabHostAdapter getAdapter() {
		return tabGroup.contentView;
	}

	/**
	 * Told of the pager's page events.
	 */
	public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	@Override
	public FrameLayout getTabContentView() {
		return tabContent;
	}

	@Override
	public void setup() {
		View tabs = findViewById(android.R.id.tabs);
		if (tabs instanceof SlideTabWidget) {
			slideTabWidget = (SlideTabWidget) tabs;
		}
		FrameLayout content = (FrameLayout) findViewById(android.R.id.tabcontent);
		// A second setup finds the hidden layout, which already has the id.
		if (content != null && content != mTempContentLayout) {
			tabContent = content;
			tabContent.removeAllViews();
			tabContent.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			tabContent.setId(hashCode());
			mTempContentLayout.setId(android.R.id.tabcontent);
			addView(mTempContentLayout);
		}
		super.setup();
	}

	/**
	 * Index of the tab named tag; the tab count when none is.
	 */
	public final int getTabIndex(String tag) {
		int i;
		for (i = 0; i < tabGroup.getCount(); i++) {
			if (tabGroup.getTab(i).equals(tag)) {
				break;
			}
		}
		return i;
	}

	@Override
	protected void dispatchTabChanged(String tabId) {
		super.dispatchTabChanged(tabId);
		if (pager != null) {
			pager.setCurrentItem(getCurrentTab(), true);
		}
	}

	/**
	 * The listener hears of the page that becomes current, once per page.
	 */
	@Override
	public void setOnTabChangedListener(android.widget.TabHost.OnTabChangeListener l) {
		tabChangeListener = l;
	}

	final void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		if (slideTabWidget != null) {
			slideTabWidget.updateIndicatorOffset(position, positionOffset);
		}
	}

	final void dispatchPageSelected(int position) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
		setCurrentTab(position);
	}

	final void dispatchPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
