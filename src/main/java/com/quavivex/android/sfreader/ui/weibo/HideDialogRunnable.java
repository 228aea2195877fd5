/*
 * Task that runs the onHide hook of the DialogCallback given at construction and does nothing when
 * that callback is null.
 */
package com.quavivex.android.sfreader.ui.weibo;

 final class HideDialogRunnable
        implements Runnable
    {
        final RenrenLoginTask owner;
        private final DialogCallback callback;

        HideDialogRunnable(RenrenLoginTask renrenlogintask, DialogCallback dialogcallback)
        {
            owner = renrenlogintask;
            callback = dialogcallback;
        }

        @Override
        public final void run()
        {
            if(callback != null)
            {
                callback.onHide();
            }
        }
    }
