/*
 * NestedScrollPager used by ViewPagerTabHost that keeps a second host reference; touch
 * interception is left to the base behavior.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.view.MotionEvent;

final class TabHostPager extends NestedScrollPager {
	
	final ViewPagerTabHost pagerHost;

	TabHostPager(final ViewPagerTabHost parent, ViewPagerTabHost pagerHost,
			Context context) {
		super(parent, context);
		this.pagerHost = pagerHost;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

}
