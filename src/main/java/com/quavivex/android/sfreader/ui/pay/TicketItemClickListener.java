/*
 * Item click handler for the ticket grid that starts a recharge of the tapped ReadticketItem
 * through a SplashPresenter running ItemRechargeTask.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.sfreader.model2.ReadticketItem;
import com.quavivex.android.sfreader.presenter.SplashPresenter;

final class TicketItemClickListener implements AdapterView.OnItemClickListener
{
    final ReadticketRechargeActivity activity;
    
    TicketItemClickListener(ReadticketRechargeActivity outer)
    {
        activity = outer;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        final ReadticketItem rs = (ReadticketItem) parent.getItemAtPosition(position);
        // A null item at the position starts nothing; the cast above requires the adapter to hold
        // ReadticketItem objects.
        if(rs != null){
            ItemRechargeTask runnable = new ItemRechargeTask(this, rs);
            SplashPresenter task = new SplashPresenter(activity,runnable,true);
            task.start();
        }
    }
}
