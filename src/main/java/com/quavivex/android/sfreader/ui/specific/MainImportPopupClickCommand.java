/*
 * Opens MainActivity's import popup on click through showImportPopWin; the clicked view itself is
 * not read.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class MainImportPopupClickCommand extends OnClickCommand {
    final MainActivity activity;

    MainImportPopupClickCommand(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showImportPopWin();
    }
}
