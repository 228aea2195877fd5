/*
 * Adapts a View.OnClickListener to the ViewClickCallback interface, passing each onViewClick
 * straight to the wrapped listener with the same view.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;

import com.quavivex.android.sfreader.util.ViewClickCallback;

final class ViewClickDelegate implements ViewClickCallback
{
    final ReadPointRechargeActivity activity;

    private final View.OnClickListener listener;
    
    ViewClickDelegate(ReadPointRechargeActivity outer, View.OnClickListener listener)
    {
        this.activity = outer;
        this.listener = listener;
    }

    @Override
    public final void onViewClick(View view)
    {
        listener.onClick(view);
    }
}
