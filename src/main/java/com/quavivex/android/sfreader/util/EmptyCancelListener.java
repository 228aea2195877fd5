/*
 * Cancel listener with an empty handler, attached to the order dialog so that cancelling runs no
 * extra action.
 */
package com.quavivex.android.sfreader.util;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {

    private final DialogCallback unusedCallback;

    EmptyCancelListener() {
        this.unusedCallback = null;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
    }
}
