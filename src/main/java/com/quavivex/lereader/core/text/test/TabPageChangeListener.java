/*
 * Forwards each of the three ViewPager page-change callbacks, unchanged, to the matching dispatch
 * method on ViewPagerTabHost, so the host decides how page selection, scrolling and scroll-state
 * changes are handled.
 */
package com.quavivex.lereader.core.text.test;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class TabPageChangeListener implements OnPageChangeListener {
	final ViewPagerTabHost host;

	TabPageChangeListener(ViewPagerTabHost host) {
		this.host = host;
	}

	@Override
	public final void onPageSelected(int position) {
		host.dispatchPageSelected(position);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		host.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		host.dispatchPageScrollStateChanged(state);
	}

}
