/*
 * RelativeLayout that can serve as a checkable item: the checked flag changes only through
 * setChecked, which copies it to each direct Checkable child and calls refreshDrawableState so
 * that backgrounds can react to state_checked.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckedRelativeLayout extends RelativeLayout implements Checkable
{
	public CheckedRelativeLayout(Context context)
	{
		super(context);
	}

	public CheckedRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CheckedRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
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
		// Skipping an unchanged value avoids redundant child updates and drawable refreshes;
		// toggle goes through this method too.
		if (this.checked != checked)
		{
			this.checked = checked;
			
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
		// Asks the superclass for one more slot than requested, which the merge below fills with
		// state_checked when the view is checked.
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
		
		// When super returns false, no child reported the event, so this view sets its own checked
		// state on it.
		if (!result)
		{
			event.setChecked(this.checked);
		}
		
		return result;
	}
}
