/*
 * Span that only carries an integer: it leaves the paint unchanged, and detach returns the stored
 * value.
 */
package com.quavivex.lereader.core.text.style;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ValueStyle extends CharacterStyle {

	private int value = 0;

	public ValueStyle(int value) {
		this.value = value;
	}
	
	public final int detach(){
		return value;
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
	}

}
