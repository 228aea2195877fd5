package com.quavivex.lereader.core.text.test;

import android.view.View;
import android.view.ViewGroup;

/**
 * A tab adapter whose pages are plain views, built by createContentView when the pager needs them.
 */
abstract class BaseViewPagerTabHostAdapter extends ViewPagerTabHost.AbsPagerTabHostAdapter {

	public abstract View createContentView(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createContentView(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
