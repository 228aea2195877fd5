/*
 * A LinearLayout that works as a Checkable. setChecked stores the flag, passes it to each direct
 * Checkable child, and refreshes the drawable state so state_checked selectors on the layout
 * match. Accessibility events get the checked flag when the normal dispatch populated nothing.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 测试  LinearLayout 的选择模式
 */
public class CheckedLinearLayout extends LinearLayout implements Checkable {

	private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };
	
	private boolean checked;
	
	public CheckedLinearLayout(Context context) {
		super(context);
	}

	public CheckedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// An unchanged value returns early, so the children are not touched and no drawable
		// refresh happens.
		if(this.checked != checked){
			this.checked = checked;
			for(int i=0, count=getChildCount(); i<count; i++){
				View v = getChildAt(i);
				// Only direct children are updated; Checkable views nested deeper keep their own
				// state.
				if(v instanceof Checkable){
					((Checkable) v).setChecked(checked);
				}
			}
			refreshDrawableState();
		}
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so mergeDrawableStates has room to append the single
		// state_checked entry.
		final int[] drawableState = super.onCreateDrawableState(extraSpace+1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
	
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		boolean populated = super.dispatchPopulateAccessibilityEvent(event);
		if(!populated){
			// The flag is set only when neither this view nor its children filled the event.
			event.setChecked(checked);
		}
		return populated;
	}
}
