/*
 * Marker interface with no methods; it only names a type.
 */
package com.quavivex.android.sfreader.widgets;

public interface ItemStateListener {
}
