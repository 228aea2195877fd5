/*
 * Updates the exchange-rule screen after LoadRuleInfoTask finishes. With rules present, the grid
 * and exchange area are shown. Otherwise the exchange area is hidden and the screen shows either
 * the retry view or an empty-state tip. isInit is set on every path except the retry one.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;

final class RuleInfoRefresher implements Runnable {
    final LoadRuleInfoTask owner;

    RuleInfoRefresher(LoadRuleInfoTask outer) {
        owner = outer;
    }

    @Override
    public final void run() {
        owner.activity.hideLoadView();
        if (owner.activity.ruleInfoList != null && owner.activity.ruleInfoList.size() > 0) {
            owner.activity.adapter.notifyDataSetChanged();
            owner.activity.readticketGrid.setVisibility(View.VISIBLE);
            owner.activity.exchangeView.setVisibility(View.VISIBLE);
            owner.activity.isInit = true;
        } else {
            owner.activity.exchangeView.setVisibility(View.GONE);

            // 网络问题
            if (owner.ruleInfo == null && !"2104".equals(owner.resultCode)) {
                owner.activity.showRetryView();
            }
            // 无数据
            else {
                int tipResId = owner.activity.getTipResId();
                // A tip id of zero or less leaves the empty view hidden, but isInit is still set.
                if (tipResId > 0) {
                    owner.activity.emptyView.setText(tipResId);
                    owner.activity.emptyView.setVisibility(View.VISIBLE);
                }
                owner.activity.isInit = true;
            }
        }
    }// end run
}// end RuleInfoRefresher
