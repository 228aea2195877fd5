/*
 * Callbacks reporting visibility changes of a primary and a secondary element.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

public interface VisibilityListener {

    void onPrimaryChange(boolean visible);

    void onSecondaryChange(boolean visible);
}
