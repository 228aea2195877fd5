/*
 * Marker interface with no methods; TitleSpinner holds one, and ItemSelectRunnable acts only when
 * it is set.
 */
package com.quavivex.android.sfreader.widgets;

public interface SpinnerCallback {
}
