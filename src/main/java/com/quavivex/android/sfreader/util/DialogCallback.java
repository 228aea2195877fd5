/*
 * Marker interface with no methods, held by OrderDialog as its callback.
 */
package com.quavivex.android.sfreader.util;

public interface DialogCallback {
}
