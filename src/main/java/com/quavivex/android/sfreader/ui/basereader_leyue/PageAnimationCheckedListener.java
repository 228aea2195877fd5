/*
 * Stores the page animation picked in a radio group in the reader preferences, as the checked
 * button's position among the group's children.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.widget.RadioGroup;

final class PageAnimationCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        // The choice's index is the type PageAnimation.create takes.
        ReaderPreferences.getInstance(radiogroup.getContext())
                .setPageAnimation(radiogroup.indexOfChild(radiogroup.findViewById(i)));
    }
}
