/*
 * Tracks the guide pager's current page by storing each selected index in the activity's
 * currentPage; scroll callbacks are ignored.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.support.v4.view.ViewPager;

final class GuiderPageChangeListener implements ViewPager.OnPageChangeListener {
    GuiderPageChangeListener(GuiderActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int page) {
        activity.currentPage = page;
    }

    final GuiderActivity activity;
}
