/*
 * Passes lifecycle calls to views that implement LifecycleCallback: shouldHandle calls onCreate
 * and returns true for every view, and attachView calls onDestroy. Views without that interface
 * get no lifecycle call.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.sfreader.ui.LifecycleCallback;
import com.quavivex.android.widget.ViewHandler;

final class MainViewLifecycleListener implements ViewHandler {
    final MainActivity activity;

    MainViewLifecycleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void attachView(View view) {
        if (view instanceof LifecycleCallback) {
            ((LifecycleCallback) view).onDestroy();
        }
    }

    @Override
    public final boolean shouldHandle(View view) {
        if (view instanceof LifecycleCallback) {
            ((LifecycleCallback) view).onCreate();
        }
        return true;
    }
}
