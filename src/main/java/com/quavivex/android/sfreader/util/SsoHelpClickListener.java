/*
 * Click listener that opens the SSO help screen through UseSSOHelpActivity's static launcher;
 * OrderDialogUtil binds it to the underlined balance link.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.view.View;

import com.quavivex.android.sfreader.ui.pay.UseSSOHelpActivity;

final class SsoHelpClickListener implements View.OnClickListener {

    private final Context context;

    SsoHelpClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        UseSSOHelpActivity.openUseSSOHelpActivity(this.context);
    }
}
