package com.quavivex.android.sfreader.util;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {

    private final ReaderMarker unusedCallback;

    EmptyCancelListener() {
        this.unusedCallback = null;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
    }
}
