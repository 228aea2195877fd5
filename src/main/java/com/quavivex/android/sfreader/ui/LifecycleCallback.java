/*
 * Callback pair for a component's creation and destruction.
 */
package com.quavivex.android.sfreader.ui;

public interface LifecycleCallback {
    public void onCreate();

    public void onDestroy();
}
