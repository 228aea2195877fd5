/*
 * When its dialog is dismissed, this listener resets RegisterByCellActivity's static isShown flag
 * to false and then finishes the given activity.
 */
package com.quavivex.android.sfreader.ui.login;

import android.content.DialogInterface;

final class RegisterDismissListener implements
        android.content.DialogInterface.OnDismissListener {
    final RegisterByCellActivity activity;

    RegisterDismissListener(RegisterByCellActivity registerbycellactivity) {
        this.activity = registerbycellactivity;
    }

    public final void onDismiss(DialogInterface dialoginterface) {
        RegisterByCellActivity.isShown = false;
        this.activity.finish();
    }
}
