package com.quavivex.android.sfreader.presenter;

/** Callback for the logged-in status from SfReaderDataProcess. */
public interface BooleanCallback {

    /** Account callback result. */
    void post(Runnable r);

    /**
     * Gets the check result. A failed check on a new task reports false.
     */
    void onResult(boolean loggedIn);
}
