/*
 * Runs a Runnable off the main thread while a loading dialog is on screen: onPreExecute shows the
 * dialog, doInBackground runs the callback, and onPostExecute dismisses the dialog.
 */
package com.quavivex.android.sfreader.ui.login;

import android.app.Dialog;
import android.os.AsyncTask;

import com.quavivex.android.sfreader.util.AppUtil;

final class LoadingTask extends AsyncTask {
    final RegisterByCellView owner;
    private Dialog dialog;
    private Runnable callback;

    protected final Object doInBackground(Object... params) {
        if (callback != null) {
            callback.run();
        }
        // The result is always null, and onPostExecute uses it only on the way to dismissing the
        // dialog.
        return null;
    }

    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Integer)obj);
        dialog.dismiss();
    }

    public LoadingTask(RegisterByCellView registerbycellview,
            Runnable runnable2) {
        super();
        this.owner = registerbycellview;
        dialog = AppUtil.createLoadingDialog(registerbycellview.activity);
        this.callback = runnable2;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }
}
