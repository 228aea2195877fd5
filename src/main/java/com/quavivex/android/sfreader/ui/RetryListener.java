/*
 * Callback for a click on the retry view.
 */
package com.quavivex.android.sfreader.ui;

public interface RetryListener {

    /***
     * 重试框点击监听
     */
    void onRetryClick();
}
