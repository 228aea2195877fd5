package com.quavivex.android.sfreader.presenter;

/** Callback method for login results. */
public interface LoginCallback {

    /**
     * In onLoginResult, msg comes from network errors and code from server errors. Either may be
     * null.
     */
    void post(Runnable r);

    /** Login result. */
    void onLoginResult(boolean b, String msg, String code);
}
