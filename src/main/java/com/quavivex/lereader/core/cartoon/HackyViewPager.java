/*
 * ViewPager used in portrait. It carries out the PageController page turns by moving the current
 * item one step, and treats some exceptions thrown while intercepting touches as not intercepting.
 */
package com.quavivex.lereader.core.cartoon;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager implements PageController {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException or ArrayIndexOutOfBoundsException from the base class is
        // swallowed, and the event is left to the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

	@Override
	public final boolean isNativePager() {
		return true;
	}

	@Override
	public final void showNextPage() {
		setCurrentItem(getCurrentItem() + 1);
	}

	@Override
	public final void showPreviousPage() {
		setCurrentItem(getCurrentItem() - 1);
	}
    
}
