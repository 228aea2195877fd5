/*
 * Base view contract: bind a dialog view model with a context, resolve a resource id from a
 * string, and finish.
 */
package com.quavivex.android.sfreader.ui;

import android.content.Context;

import com.quavivex.android.sfreader.model.BaseViewModel;

public interface BaseView {
    public boolean bindDialogViewModel(Context context, BaseViewModel dialogModel);

    public int getRes(String num);

    public void finish();
}
