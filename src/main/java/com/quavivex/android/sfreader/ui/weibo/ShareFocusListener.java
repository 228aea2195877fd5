/*
 * On every focus change of a view it is attached to, the text watcher is removed and then added
 * again on shareET. Removing it first keeps repeated focus changes from stacking another copy on
 * top of an existing registration.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

final class ShareFocusListener implements View.OnFocusChangeListener {
    final SpecialShareActivity activity;

    ShareFocusListener(SpecialShareActivity specialshareactivity) {
        activity = specialshareactivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.shareET.removeTextChangedListener(activity.editTextWatcher);
        activity.shareET.addTextChangedListener(activity.editTextWatcher);
    }
}
