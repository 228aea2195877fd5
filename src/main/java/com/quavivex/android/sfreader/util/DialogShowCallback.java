/*
 * Declares no methods; createMessageDialog accepts one and hands it to DialogShowListener.
 */
package com.quavivex.android.sfreader.util;

public interface DialogShowCallback {
}
