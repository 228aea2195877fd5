/*
 * Click command whose onClick does nothing, so a binding can hold a command with no click effect.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class NoopClickCommand extends OnClickCommand {
    NoopClickCommand(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }

    final MainActivity activity;
}
