/*
 * Runs the recharge call for one read-ticket item and hands the outcome to the activity's handler.
 * rechargeCard's boolean is stored in the activity's isRecharged flag. A network or server
 * exception leaves the flag as it was and turns the exception message into the failure text.
 */
package com.quavivex.android.sfreader.ui.pay;

import com.quavivex.android.sfreader.model2.ReadticketItem;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;

final class ItemRechargeTask implements Runnable
{
    final TicketItemClickListener outer;
    
    private final ReadticketItem item;
    ItemRechargeTask(TicketItemClickListener owner, ReadticketItem item)
    {
        this.outer = owner;
        this.item = item;
    }
    @Override
    public final void run()
    {
        // Stays null unless an exception is caught, and the result runnable reads null as success.
        String msg = null;
        boolean result;
        try {
            result = SfReaderDataProcess.getInstance(outer.activity).rechargeCard(item.cardId);
            outer.activity.isRecharged = result;
        } catch (NetworkException e) {
            msg = e.getMessage();
        } catch (ServerException e) {
            msg = e.getMessage();
        }
        
        // Posting through mHandler moves the toast and broadcast work onto the handler's thread;
        // the post happens on both the success and the exception paths.
        outer.activity.mHandler.post(new ItemRechargeResultRunnable(this, msg, item));
    }
}
