/*
 * Single-method callback with no arguments and no result, run through execute.
 */
package com.quavivex.android.sfreader.ui.specific;

public interface ActionCallback {
    void execute();
}
