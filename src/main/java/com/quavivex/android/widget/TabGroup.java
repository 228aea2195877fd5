package com.quavivex.android.widget;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The adapter a ViewPagerTabHost gives its pager: it passes every call on to the tab adapter
 * set by the user (contentView), and keeps the host's tabs the same as that adapter's.
 */
final class TabGroup extends BaseViewPagerTabHostAdapter {

	final ViewPagerTabHost host;
	/** 使用者设置的标签适配器 */
	BaseViewPagerTabHostAdapter contentView;
	private final TabAdapterObserver observer = new TabAdapterObserver(this);
	private int lastPosition = -1;

	TabGroup(ViewPagerTabHost host) {
		this.host = host;
	}

	void setContent(BaseViewPagerTabHostAdapter adapter) {
		if (contentView != null) {
			contentView.unregisterObserver(observer);
		}
		contentView = adapter;
		lastPosition = -1;
		if (contentView != null) {
			contentView.registerObserver(observer);
			// The observer makes the tabs and refreshes the pager.
			contentView.notifyDataSetChanged();
		} else {
			refreshContent(null);
			notifyDataSetChanged();
		}
	}

	/**
	 * Makes the host's tabs again from adapter, one per tab, named getTab(i) and shown by
	 * getIndicator(i); a null adapter leaves none.
	 */
	void refreshContent(BaseViewPagerTabHostAdapter adapter) {
		host.clearAllTabs();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			host.addTab(host.newTabSpec(adapter.getTab(i)).setIndicator(adapter.getIndicator(i))
					.setContent(new PlaceholderTabContentFactory(this)));
		}
	}

	@Override
	public int getCount() {
		return contentView != null ? contentView.getCount() : 0;
	}

	@Override
	public View getIndicator(int index) {
		return contentView != null ? contentView.getIndicator(index) : null;
	}

	@Override
	public String getTab(int index) {
		return contentView != null ? contentView.getTab(index) : null;
	}

	@Override
	public View getItemView(ViewGroup container, int index) {
		return contentView != null ? contentView.getItemView(container, index) : null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return contentView != null ? contentView.instantiateItem(container, position) : null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (contentView != null) {
			contentView.destroyItem(container, position, object);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return contentView != null && contentView.isViewFromObject(view, object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		if (contentView != null) {
			contentView.startUpdate(container);
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (contentView != null) {
			contentView.finishUpdate(container);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return contentView != null ? contentView.getItemPosition(object) : super.getItemPosition(object);
	}

	@Override
	public Parcelable saveState() {
		return contentView != null ? contentView.saveState() : null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (contentView != null) {
			contentView.restoreState(state, loader);
		}
	}

	/**
	 * Tells the host's tab listener when another page becomes the primary one.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if (contentView == null) {
			return;
		}
		contentView.setPrimaryItem(container, position, object);
		if (position != lastPosition && host.tabChangeListener != null) {
			host.tabChangeListener.onTabChanged(contentView.getTab(position));
		}
		lastPosition = position;
	}
}
