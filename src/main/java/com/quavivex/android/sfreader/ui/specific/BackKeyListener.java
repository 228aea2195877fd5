/*
 * Dialog key listener that swallows the back key, so a dialog it is attached to is not closed by a
 * normal back press.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
                               KeyEvent event) {
        // Returning true marks the event as consumed. Only events with repeat count zero are
        // caught, so held-key repeats fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }

    }

    BackKeyListener(ContentInfoActivityLeyue activity) {
        this.activity = activity;
    }

    private final ContentInfoActivityLeyue activity;
}
