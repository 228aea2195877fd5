/*
 * Routes clicks on ReadPointRechargeActivity's recharge menu to the matching screen by view id.
 * Until the user profile has loaded, any click only restarts the profile fetch. After that, the
 * points-to-ticket, code-recharge, third-party payment and SMS buttons each open their activity,
 * and other ids do nothing.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.sfreader.R;

final class RechargeMenuClickListener implements View.OnClickListener
{
    final ReadPointRechargeActivity activity;

    RechargeMenuClickListener(ReadPointRechargeActivity outer)
    {
        activity = outer;
    }

    @Override
    public final void onClick(View v)
    {
        // 未得到用户信息，重新获取
        if (activity.mUserInfo == null) {
            // No screen opens on this click; the user must click again once mUserInfo has been
            // set.
            activity.tryStartNetTack(activity);
        } else {
            // 积分换书券
            int viewId = v.getId();
            if (viewId == R.id.point_to_readticket_btn) {
                Intent intent = new Intent(activity.mContext, PointsToReadticketActivity.class);
                // The current read-point and points balances travel as extras, so the exchange
                // screen starts with the account's values.
                intent.putExtra("account_readpoint", activity.mUserInfo.readPoint);
                intent.putExtra("account_points", activity.mUserInfo.points);
                activity.startActivity(intent);

                // 书券兑换
            } else if (viewId == R.id.recode_recharge_btn) {
                Intent intent = new Intent(activity.mContext, ReadticketRechargeActivity.class);
                activity.startActivity(intent);

                // 支付宝充值
            } else if (viewId == R.id.yipao_pay_btn) {
                Intent intent = new Intent(activity.mContext, RechargeThirdPartyActivity.class);
                // The third-party screen gets its page through the url extra, taken from the
                // activity's ZHI_FU_PAY_URL constant.
                intent.putExtra("url", ReadPointRechargeActivity.ZHI_FU_PAY_URL);
                activity.startActivity(intent);
                // 手机充值
            } else if (viewId != R.id.rightcharge_btn && viewId == R.id.readpoint_pay_btn) {
                Intent intent = new Intent(activity.mContext, RechargeSmsActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
