/*
 * Click handler that dismisses the one dialog passed to its constructor, whatever view was
 * clicked.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener
{
    final PointsToReadticketActivity activity;
    
    private final Dialog dialog;

    DismissDialogListener(PointsToReadticketActivity outer, Dialog dialog)
    {
        this.activity = outer;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v)
    {
        // Only the dialog captured at construction is closed; the clicked view v is not inspected.
        dialog.dismiss();
    }
}
