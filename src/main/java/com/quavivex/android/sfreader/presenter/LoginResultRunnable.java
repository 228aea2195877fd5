package com.quavivex.android.sfreader.presenter;

/** Hands the login result to the callback. */
final class LoginResultRunnable implements Runnable {

    /** Associated login runnable. */
    final LoginRunnable task;
    /** Callback handler. */
    private final LoginCallback listener;
    /** Error code. */
    private final String errorCode;
    /** Error message. */
    private final String errorMessage;

    /** Sets fields. */
    LoginResultRunnable(LoginRunnable t, LoginCallback l, String m, String c) {
        this.task = t;
        this.listener = l;
        // Arguments arrive as message then code, and onLoginResult takes them in the same order.
        this.errorCode = c;
        this.errorMessage = m;
    }

    @Override
    public final void run() {
        if (listener != null) {
            // success is read from the task when this runs on the UI, not when it was created.
            listener.onLoginResult(task.success, errorMessage, errorCode);
        }
    }
}
