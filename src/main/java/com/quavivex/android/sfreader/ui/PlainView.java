/*
 * Marker for views that need nothing beyond BaseView.
 */
package com.quavivex.android.sfreader.ui;

public interface PlainView extends BaseView {
}
