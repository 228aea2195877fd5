/*
 * Relays ViewPager page selection, scroll progress and scroll state changes to the matching
 * dispatch methods on ViewPagerTabHost, with the arguments unchanged.
 */
package com.quavivex.android.widget;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class TabHostPageChangeListener implements OnPageChangeListener {
	
	final ViewPagerTabHost tabHost;

	TabHostPageChangeListener(ViewPagerTabHost tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public final void onPageSelected(int position) {
		tabHost.dispatchPageSelected(position);
	}

	/**
	 * positionOffset goes from 0 toward 1 as the pager moves from position toward the next page,
	 * and positionOffsetPixels gives the same offset in pixels.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		tabHost.dispatchPageScrolled(position, positionOffset,
				positionOffsetPixels);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		tabHost.dispatchPageScrollStateChanged(state);
	}

}
