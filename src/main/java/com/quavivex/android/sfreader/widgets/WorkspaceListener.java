/*
 * Marker interface with no methods; Workspace plays its click sound only when one is set.
 */
package com.quavivex.android.sfreader.widgets;

public interface WorkspaceListener {
}
