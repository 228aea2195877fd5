/*
 * Checks through SfReaderDataProcess whether the given account is logged in and posts the answer
 * to the UI thread via AccountPresenter. The posted BooleanCallbackRunnable reads loggedIn from
 * this task when it runs, so the field must be set before posting.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;

/** Account check task. */
final class AccountCheckRunnable implements Runnable {

    /** Account name. */
    private final String account;
    /** Callback listener. */
    private final BooleanCallback listener;
    /** Result. */
    boolean loggedIn;

    /** Sets account name. */
    AccountCheckRunnable(String n, BooleanCallback l) {
        this.account = n;
        this.listener = l;
        this.loggedIn = false;
    }

    @Override
    public final void run() {
        try {
            loggedIn = SfReaderDataProcess.getInstance(MyAndroidApplication.getInstance()).checkLogin(account);
        } catch (ServerException | NetworkException e) {
            // Result keeps its previous value.
        }

        // This is also posted after a server or network failure, so the listener still hears back,
        // with false.
        AccountPresenter.postToUi(new BooleanCallbackRunnable(this, listener));
    }
}
