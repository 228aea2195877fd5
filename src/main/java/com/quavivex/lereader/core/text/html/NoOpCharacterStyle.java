/*
 * Character style whose updateDrawState leaves the paint untouched, used as a placeholder for
 * removed styles.
 */
package com.quavivex.lereader.core.text.html;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

final class NoOpCharacterStyle extends CharacterStyle {
    @Override
    public final void updateDrawState (TextPaint paint) {

    }
}
