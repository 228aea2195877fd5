/*
 * Wraps text in a SpannableStringBuilder carrying one foreground color span.
 */
package com.quavivex.android.sfreader.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public final class ColorSpanUtils {
	
	/**
	 * 获取一段上色后的Text
	 */
	public static SpannableStringBuilder createColoredText(String text, int color, int start, int end) {
        SpannableStringBuilder builder = null;
        // Returns null for null or empty text or for start past the end; end is not checked here
        // and must lie between start and the text length for setSpan to accept it.
        if (!TextUtils.isEmpty(text) && start <= text.length()) {
            builder = new SpannableStringBuilder(text);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(color);
            // With EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the color, text
            // inserted at its start does not.
            builder.setSpan(blueSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }
}
