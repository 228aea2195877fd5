package com.quavivex.android.sfreader.presenter;

/** Callback methods for progress update. */
public interface UpdateListener {

    /**
     * Callback op for progress update.
     */
    void onUpdate(Object... u);

    /**
     * Lets the reporting side see that the work was cancelled.
     */
    boolean isCancelled();
}
