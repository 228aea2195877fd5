/*
 * Starts SearchListActivity when the bound search control is clicked, using MainActivity's this_
 * reference both as the launching context and as the intent's source.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class MainSearchClickCommand extends OnClickCommand {
    final MainActivity activity;

    MainSearchClickCommand(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Context context = activity.this_;
        context.startActivity(new Intent(context, SearchListActivity.class));
    }
}
