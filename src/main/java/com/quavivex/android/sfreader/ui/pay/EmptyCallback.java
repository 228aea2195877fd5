/*
 * ActionCallback for ReadPointRechargeActivity whose execute call returns at once with no effect.
 */
package com.quavivex.android.sfreader.ui.pay;

import com.quavivex.android.sfreader.util.ActionCallback;

final class EmptyCallback implements ActionCallback
{
    final ReadPointRechargeActivity activity;
    
    EmptyCallback(ReadPointRechargeActivity outer)
    {
        activity = outer;
    }
    @Override
    public final void execute()
    {}
}
