/*
 * Handles the back key for the Sina login dialog. The static isInpput flag makes the first press
 * hide an active soft keyboard, and a later press dismisses the dialog and finishes the activity.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

final class SinaLoginKeyListener implements DialogInterface.OnKeyListener {
    final SinaWeiboActivity activity;

    SinaLoginKeyListener(SinaWeiboActivity sinaweiboactivity) {
        activity = sinaweiboactivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode,
                         KeyEvent event) {
        // Only the key-down of back is acted on, and the method still returns false in that case
        // unless the keyboard was hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first back press only hides the soft keyboard
            if (!SinaWeiboActivity.isInpput) {
                // If the input method is not active, the press falls through and closes the dialog
                // at once.
                InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
                if (inputmethodmanager.isActive()) {
                    inputmethodmanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    SinaWeiboActivity.isInpput = true;
                    return true;
                }
            }

            if (!activity.isFinishing()) {
                activity.mWeiboLoginDlg.dismiss();
            }
            // Clearing the flag lets the next login dialog start again at the keyboard-hiding
            // step.
            activity.mWeiboLoginDlg = null;
            SinaWeiboActivity.isInpput = false;
            activity.finish();
        }
        return false;
    }
}
