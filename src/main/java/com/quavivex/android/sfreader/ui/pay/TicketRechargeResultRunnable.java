/*
 * Shows the outcome of a card-number recharge after TicketRechargeTask posts it. Success needs an
 * empty message and a non-null result. It then sets isRecharged, picks one of four toasts from
 * whether result.key and result.value are present, broadcasts RECHARGE_SUCCEED and may close the
 * screen. A non-empty message is a failure shown as the toast text.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.Intent;
import android.text.TextUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class TicketRechargeResultRunnable implements Runnable
{
    final TicketRechargeTask task;
    
    private final String message;

    TicketRechargeResultRunnable(TicketRechargeTask owner, String message)
    {
        task = owner;
        this.message = message;
    }

    @Override
    public final void run()
    {
        // If the message is empty but result is null, neither branch runs, so there is no toast
        // and no flag change.
        if (TextUtils.isEmpty(message) && task.result != null) {
            // 兑换成功
            task.owner.activity.isRecharged = true;
            // Toast choice: no key and no value gives the plain success text; value only uses
            // desc2; key only uses desc1; and both fill readticket_recharge_success with key then
            // value.
            if (TextUtils.isEmpty(task.result.key)) {
                if (TextUtils.isEmpty(task.result.value)) {
                    ToastUtils.showShortToastRes(task.owner.activity, R.string.convert_success);
                } else {
                    ToastUtils.showShortToast(task.owner.activity,task.owner.activity.getString(R.string.convert_success_desc2, task.result.value));
                }
            } else {
                if (TextUtils.isEmpty(task.result.value)) {
                    ToastUtils.showShortToast(task.owner.activity,task.owner.activity.getString(R.string.convert_success_desc1, task.result.key));
                } else {
                    ToastUtils.showShortToast(task.owner.activity,task.owner.activity.getString(R.string.readticket_recharge_success, task.result.key, task.result.value));
                }
            }
            // 广播充值成功
            task.owner.activity.sendBroadcast(new Intent("com.quavivex.android.action.RECHARGE_SUCCEED"));
            // 兑换成功就退出当前界面
            if (!task.owner.activity.isFinishing() && task.owner.activity.bookReadPointNum != null) {
                task.owner.activity.finish();
            }
        } else if (!TextUtils.isEmpty(message)) {
            // 兑换失败
            task.owner.activity.isRecharged = false;
            ToastUtils.showShortToast(task.owner.activity, message);
        }
    }
}
