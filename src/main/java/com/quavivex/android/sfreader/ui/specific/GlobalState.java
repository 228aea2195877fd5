/*
 * Process-wide mutable static values; they start as empty text and disabled.
 */
package com.quavivex.android.sfreader.ui.specific;

public final class GlobalState {
    public static String text = "";
    public static boolean enabled = false;
}
