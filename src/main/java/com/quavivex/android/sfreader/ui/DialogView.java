/*
 * Adds dialog behaviour to BaseView: showing, a showing check, and the standard Android cancel,
 * dismiss and show listeners.
 */
package com.quavivex.android.sfreader.ui;

import android.content.DialogInterface;

public interface DialogView extends BaseView {
    public void show();

    public boolean isShowing();

    public void setOnCancelListener(DialogInterface.OnCancelListener listener);
    
    public void setOnDismissListener(DialogInterface.OnDismissListener listener);
    
    public void setOnShowListener(DialogInterface.OnShowListener listener);
}
