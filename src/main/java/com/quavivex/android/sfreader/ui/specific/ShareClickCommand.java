/*
 * Click command that opens a new share dialog on the main activity for each click, whatever view
 * was clicked.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.share.dialog.ShareDialog;

final class ShareClickCommand extends OnClickCommand {
    ShareClickCommand(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new ShareDialog().show(activity.this_);
    }

    final MainActivity activity;
}
