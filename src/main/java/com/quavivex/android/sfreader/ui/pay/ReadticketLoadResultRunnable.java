/*
 * Applies the fetched unused read-point cards to ReadticketRechargeActivity on the UI thread. A
 * null result from the task shows the retry view. Otherwise the card list is replaced when the
 * server reports items, the adapter is refreshed, and either the grid or the empty view is shown.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;

import com.quavivex.android.util.Logger2;

final class ReadticketLoadResultRunnable implements Runnable
{
    final ReadticketLoadTask task;
    
    ReadticketLoadResultRunnable(ReadticketLoadTask owner)
    {
        task = owner;
    }
    @Override
    public final void run()
    {
        // 网络问题
        if (task.result == null) {
            task.activity.showRetryView();
        } else {
            // The list is replaced only when total is positive and items exist; a result with
            // total 0 keeps whatever the list already held, so the grid may still be shown below.
            if (task.result.total > 0 && task.result.items != null && task.activity.readPointCardList != null) {
                task.activity.readPointCardList.clear();
                task.activity.readPointCardList.addAll(task.result.items);
                Logger2.logInfoWithTag(ReadticketRechargeActivity.TAG,
                        "ruleInfoList size: " + task.activity.readPointCardList.size());
            }
            // Hidden before the adapter refresh so that the grid or empty view chosen below takes
            // its place.
            task.activity.hideLoadView();
            task.activity.mAdapter.notifyDataSetChanged();
            if (task.activity.readPointCardList != null && task.activity.readPointCardList.size() > 0) {
                task.activity.readticketGrid.setVisibility(View.VISIBLE);
            } else {
                // With an empty or null list the exchange area is hidden and the empty view shown
                // instead of the grid.
                task.activity.exchangeView.setVisibility(View.GONE);
                task.activity.emptyView.setVisibility(View.VISIBLE);
            }
        }

    }
}
