package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.model2.UserProfile;

/** Hands the result of the source task to the listener. */
final class DataCallbackRunnable implements Runnable {

    /** Task that produced the result. */
    final BindThirdPartyThread source;
    /** Callback handler. */
    private final ResultListener callback;
    /** User profile info. */
    private final UserProfile result;

    /** Set result and callback. */
    DataCallbackRunnable(BindThirdPartyThread t, ResultListener l, UserProfile r) {
        this.source = t;
        this.callback = l;
        this.result = r;
    }

    @Override
    public final void run() {
        // success is read from the source task when this runs, not when it was posted. A null
        // callback drops both the result and the error.
        if (source.success) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else if (callback != null) {
            callback.onError(source.serverError);
        }
    }
}
