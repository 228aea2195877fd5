/*
 * Closes the registration screen: a click on any view wired to this listener finishes the activity
 * that owns the given RegisterByCellView.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
    final RegisterByCellView owner;

    CloseClickListener(RegisterByCellView registerbycellview) {
        this.owner = registerbycellview;
    }

    public final void onClick(View view) {
        this.owner.activity.finish();
    }
}
