package com.quavivex.android.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The tabs of a ViewPagerTabHost: each tab has a name (getTab), an indicator view shown in the
 * tab bar (getIndicator) and a page (getItemView), made when the pager needs it.
 */
public abstract class BaseViewPagerTabHostAdapter extends PagerAdapter {

	/** Observers of the tab host, told before the pager's own. */
	private final DataSetObservable observable = new DataSetObservable();

	public abstract View getIndicator(int index);

	public abstract String getTab(int index);

	public abstract View getItemView(ViewGroup container, int index);

	final void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	final void unregisterObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	@Override
	public void notifyDataSetChanged() {
		observable.notifyChanged();
		super.notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getItemView(container, position);
		if (view != container && view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object != container) {
			container.removeView((View) object);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return getTab(position);
	}
}
