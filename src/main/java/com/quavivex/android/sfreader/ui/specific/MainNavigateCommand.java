/*
 * Bound click command that opens the user-info screen from the main activity's this_ context,
 * whatever view was clicked.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class MainNavigateCommand extends OnClickCommand {
    MainNavigateCommand(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Navigator.startUserInfo(activity.this_);

    }

    final MainActivity activity;
}
