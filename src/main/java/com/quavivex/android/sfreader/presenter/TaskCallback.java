package com.quavivex.android.sfreader.presenter;

/** Callback methods for an async task. */
public interface TaskCallback<T> {

    /** Receives the result. */
    void onSuccess(T result);

    /** Runs the given runnable. */
    void runOnUi(Runnable r);
}
