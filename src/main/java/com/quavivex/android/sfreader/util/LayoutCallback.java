/*
 * Callback that receives a ViewGroup once the order dialog's layout has been built.
 */
package com.quavivex.android.sfreader.util;

import android.view.ViewGroup;

public interface LayoutCallback {

    void onLayoutReady(ViewGroup view);
}
