package com.quavivex.android.sfreader.presenter;

/** Listener for presenter results */
public interface ResultListener<T> {

    void onSuccess(T result);

    /**
     * DataCallbackRunnable passes the source task's serverError here.
     */
    void onError(String msg);

    boolean isValid();
}
