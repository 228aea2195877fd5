/*
 * LinearLayout that can act as a checkable list or grid item: setChecked stores the state, pushes
 * it to each Checkable direct child and refreshes the drawable state, which then includes
 * state_checked for selectors.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckedLinearLayout extends LinearLayout implements Checkable
{
	public CheckedLinearLayout(Context context)
	{
		super(context);
	}

	public CheckedLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private boolean checked;
	
	@Override
	public void toggle()
	{
		setChecked(!checked);
	}
	
	@Override
	public boolean isChecked()
	{
		return checked;
	}
	
	@Override
	public void setChecked(boolean checked)
	{
		if (this.checked != checked)
		{
			this.checked = checked;
			
			// Only direct children are updated; Checkable views nested under a non-Checkable child
			// keep their state.
			final int count = getChildCount();
			for (int i = 0; i < count; ++i)
			{
				View view = getChildAt(i);
				
				if (view instanceof Checkable)
				{
					((Checkable) view).setChecked(this.checked);
				}
			}

			refreshDrawableState();
		}
	}
	
	private static final int[] checkedStateSet = { android.R.attr.state_checked };
	@Override
	protected int[] onCreateDrawableState(int extraSpace)
	{
		// One extra slot is reserved so that mergeDrawableStates has room for state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		
		if (isChecked())
		{
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		
		return drawableState;
	}
	
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
	{
		boolean result = super.dispatchPopulateAccessibilityEvent(event);
		
		// The checked flag is added only when no child populated the event.
		if (!result)
		{
			event.setChecked(this.checked);
		}
		
		return result;
	}
}
