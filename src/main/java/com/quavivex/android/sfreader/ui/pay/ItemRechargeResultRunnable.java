/*
 * Applies the outcome of one list-item recharge on the thread of the handler it is posted to. An
 * empty or null message counts as success: the activity's isRecharged flag is set, a toast names
 * the item, and a RECHARGE_SUCCEED broadcast goes out. Any other message counts as failure, clears
 * the flag and is shown as the toast text.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.Intent;
import android.text.TextUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model2.ReadticketItem;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ItemRechargeResultRunnable implements Runnable
{
    final ItemRechargeTask task;
    
    private final String message;
    
    private final ReadticketItem item;

    ItemRechargeResultRunnable(ItemRechargeTask host, String message, ReadticketItem item)
    {
        task = host;
        this.message = message;
        this.item = item;
    }

    @Override
    public final void run()
    {
        // The task passes a null message when it caught neither a network nor a server exception,
        // and isEmpty treats null as empty.
        if(TextUtils.isEmpty(message)) {
            task.outer.activity.isRecharged = true;
            ToastUtils.showShortToast(task.outer.activity, task.outer.activity
                .getString(R.string.convert_success_desc1, item.name));
            task.outer.activity.sendBroadcast(new Intent("com.quavivex.android.action.RECHARGE_SUCCEED"));
        } else {
            task.outer.activity.isRecharged = false;
            ToastUtils.showShortToast(task.outer.activity, message);
        }
    }
}
