/*
 * Show and hide hooks that ShowDialogRunnable and HideDialogRunnable invoke.
 */
package com.quavivex.android.sfreader.ui.weibo;

interface DialogCallback
{
    void onShow();

    void onHide();
}
