/*
 * Text watcher for the share edit box. Each change to the text calls the activity's
 * setConfirmEnable, so that check is re-run after every edit; the before and after hooks do
 * nothing.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher implements TextWatcher {
    final SpecialShareActivity activity;

    ShareTextWatcher(SpecialShareActivity specialshareactivity) {
        activity = specialshareactivity;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        activity.setConfirmEnable();
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
