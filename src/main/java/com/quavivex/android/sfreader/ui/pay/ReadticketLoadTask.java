/*
 * Fetches the account's unused read-point cards into result, then queues
 * ReadticketLoadResultRunnable on the activity's UI thread. A network or server exception leaves
 * result null, and the runnable answers that with the retry view.
 */
package com.quavivex.android.sfreader.ui.pay;

import com.quavivex.android.sfreader.model2.ListResult;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;

final class ReadticketLoadTask implements Runnable
{
    final ReadticketRechargeActivity activity;
    /**
     * Written by run before the UI runnable is queued and read by it afterwards; null until a
     * fetch returns.
     */
    ListResult result;

    ReadticketLoadTask(ReadticketRechargeActivity outer)
    {
        activity = outer;
        result = null;
    }

    @Override
    public final void run()
    {
        try {
            result = SfReaderDataProcess.getInstance(activity).getUnusedReadPointCards();
        } catch (NetworkException e) {
            e.getMessage();
        } catch (ServerException e) {
            e.getMessage();
        }
        activity.runOnUiThread(new ReadticketLoadResultRunnable(this));
    }
}
