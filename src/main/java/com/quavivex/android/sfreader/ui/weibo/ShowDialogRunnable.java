/*
 * Task that runs the onShow hook of the DialogCallback given at construction and does nothing when
 * that callback is null; HideDialogRunnable is its counterpart.
 */
package com.quavivex.android.sfreader.ui.weibo;

   final class ShowDialogRunnable
        implements Runnable
    {
        final RenrenLoginTask owner;
        private final DialogCallback callback;

        ShowDialogRunnable(RenrenLoginTask renrenlogintask, DialogCallback dialogcallback)
        {
            owner = renrenlogintask;
            callback = dialogcallback;
        }

        @Override
        public final void run()
        {
            if(callback != null)
            {
                callback.onShow();
            }
        }
    }
