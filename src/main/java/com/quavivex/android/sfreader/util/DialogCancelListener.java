/*
 * Click listener that cancels the dialog it was given, so a button closes the dialog the same way
 * the back key does.
 */
package com.quavivex.android.sfreader.util;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

    private final Dialog dialog;

    DialogCancelListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.cancel();
    }
}
