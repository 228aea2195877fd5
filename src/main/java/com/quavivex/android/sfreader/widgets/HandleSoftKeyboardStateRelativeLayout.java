/*
 * Tracks whether the soft keyboard is showing by comparing each new height with the first height
 * this layout received.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *  处理软键盘的状态
 *  
 */
public class HandleSoftKeyboardStateRelativeLayout extends RelativeLayout {
	
	private boolean keyboardVisible,initialized;
	private int baseHeight;
	
	public HandleSoftKeyboardStateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HandleSoftKeyboardStateRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandleSoftKeyboardStateRelativeLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: base 1000, then 600 sets visible, 900 keeps it, and only 1000 again clears it.
		if(!initialized) {
			initialized = true;
			baseHeight = h;
		}
		if(initialized && baseHeight > h) {
			keyboardVisible = true;
		} 
		if(initialized && keyboardVisible && baseHeight == h) {
			keyboardVisible = false;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
