package com.quavivex.android.sfreader.presenter;

/** Hands the account check result to the callback. */
final class BooleanCallbackRunnable implements Runnable {

    /** Task holding the result. */
    final AccountCheckRunnable task;
    /** Callback handler. */
    private final BooleanCallback listener;

    /** Sets result and callback. */
    BooleanCallbackRunnable(AccountCheckRunnable t, BooleanCallback l) {
        this.task = t;
        this.listener = l;
    }

    @Override
    public final void run() {
        if (listener != null) {
            // loggedIn is read from the task at run time. A null listener is skipped.
            listener.onResult(task.loggedIn);
        }
    }
}
