/*
 * Span that carries an integer value and changes nothing when drawn; because it is an UpdateLayout
 * span, Android's dynamic layouts reflow the text when it is added or removed.
 */
package com.quavivex.lereader.core.text.style;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateLayout;

/**
 * 动态改变布局样式
 */
public class UpdateLayoutValueStyle extends CharacterStyle implements UpdateLayout {

	private int value;
	
	public UpdateLayoutValueStyle(int value){
		this.value=value;
	}
	
	public final int getValue(){
		return value;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
	}


}
