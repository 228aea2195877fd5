/*
 * Sends a card number and password to convertReadPointCard, then posts
 * TicketRechargeResultRunnable to the activity's handler. The returned RequestParams is kept in
 * result for the runnable to read. A network or server exception supplies the failure message and
 * leaves result null.
 */
package com.quavivex.android.sfreader.ui.pay;

import com.quavivex.android.sfreader.model2.RequestParams;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;

final class TicketRechargeTask implements Runnable
{
    final RechargeClickListener owner;
    
    private final String keyword;
    private final String password;
    /**
     * Assigned before the post so the posted runnable sees it; stays null when an exception is
     * caught.
     */
    RequestParams result;

    TicketRechargeTask(RechargeClickListener host, String cardNumber, String pass)
    {
        owner = host;
        keyword = cardNumber;
        password = pass;
        result = null;
    }

    @Override
    public final void run()
    {
        String message = null;
        try {
            result = SfReaderDataProcess.getInstance(owner.activity).convertReadPointCard(keyword, password);
        } catch (NetworkException e) {
            message = e.getMessage();
        } catch (ServerException e) {
            message = e.getMessage();
        }
        // Posted on every path, including after an exception, so the result screen logic always
        // runs once per request.
        owner.activity.mHandler.post(new TicketRechargeResultRunnable(this, message));
    }
}
