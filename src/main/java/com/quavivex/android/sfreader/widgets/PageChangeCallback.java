/*
 * Marker interface with no methods; Workspace checks only whether one is set.
 */
package com.quavivex.android.sfreader.widgets;

public interface PageChangeCallback {
}
