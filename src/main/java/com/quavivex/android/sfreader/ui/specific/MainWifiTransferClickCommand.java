/*
 * Handles the Wi-Fi transfer tap from MainActivity's import popup. The popup is closed first;
 * WifiTransferActivity then starts only if external storage is mounted, and otherwise a dialog
 * with a string-resource message is shown.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.wifiTransfer.WifiTransferActivity;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.FileUtils;

final class MainWifiTransferClickCommand extends OnClickCommand {
    final MainActivity activity;

    MainWifiTransferClickCommand(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal runs before both outcomes so the popup does not stay over the dialog or the
        // new screen; a null popup is skipped.
        if (activity.mImportPopupWin != null) {
            activity.mImportPopupWin.dismiss();
        }
        if (!FileUtils.isExternalStorageMounted()) {
            DialogUtils.createCustomDialog(activity.this_, null, activity.getString(2131232579),
                    -1, null);
        } else {
            Context context = activity.this_;
            context.startActivity(new Intent(context, WifiTransferActivity.class));
        }
    }
}
