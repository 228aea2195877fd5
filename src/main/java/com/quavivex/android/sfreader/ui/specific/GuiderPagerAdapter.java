/*
 * Pager adapter that shows the activity's prebuilt page views directly. Each page's key object is
 * the view itself, which is added to and removed from the pager by position.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuiderPagerAdapter extends PagerAdapter {
    GuiderPagerAdapter(GuiderActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        // Reads the list size live, so the list must not change without notifying the adapter.
        return activity.pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the view itself as the key.
        return view == (object);
    }

    @Override
    public final int getItemPosition(Object object) {
        // The default PagerAdapter behaviour reports pages as unchanged, so existing pages are
        // kept when the data set changes.
        return super.getItemPosition(object);
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        // No state is saved, so restoreState has nothing to read.
        return null;
    }

    @Override
    public final void startUpdate(View container) {
    }

    @Override
    public final void finishUpdate(View container) {
    }

    final GuiderActivity activity;
}
