/*
 * Scroll listener for ReadticketRechargeActivity in which both callbacks are empty, so attaching
 * it reacts to no scroll-state or position change.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.widget.AbsListView;

final class EmptyScrollListener implements AbsListView.OnScrollListener
{
    final ReadticketRechargeActivity activity;

    EmptyScrollListener(ReadticketRechargeActivity outer)
    {
        activity = outer;
    }
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {}
    /**
     * firstVisibleItem, visibleItemCount and totalItemCount are all ignored.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {}
}
