/*
 * A Gallery that turns each fling into a single step of one item. On what it treats as the last
 * item, it consumes a long leftward swipe.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.quavivex.android.util.Logger2;

public class HelpGallery extends Gallery {

	public HelpGallery(Context context) {
		super(context);
	}
	
	public HelpGallery (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int kevcode;
        if (e2.getX() > e1.getX()) {
            kevcode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            kevcode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(kevcode, null);
        return true;
    }
	
	/** 手指按下点 */
	private PointF touchStartPoint;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Last item is taken as scroll offset equal to range minus one.
		boolean isLast = computeHorizontalScrollOffset() == computeHorizontalScrollRange() - 1;
		if(isLast) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				if(touchStartPoint == null) {
					touchStartPoint = new PointF(event.getX(), event.getY());
				} else {
					touchStartPoint.x = event.getX();
					touchStartPoint.y = event.getY();
				}
			}
			if(event.getAction() == MotionEvent.ACTION_UP && touchStartPoint != null) {
				int xDistance = (int) (event.getX() - touchStartPoint.x);
				int yDistance = (int) Math.abs(touchStartPoint.y - event.getY());
				// Width 720: a 300 px leftward swipe with 100 px vertical passes, since 300 > 240
				// and 300 > 200. The up is consumed and never reaches Gallery, and touchStartPoint
				// is left set.
				if(Math.abs(xDistance) > this.getWidth() / 3 && Math.abs(xDistance) > yDistance * 2 && xDistance < 0) {
					Logger2.logFileWithTag("HelpGallery", "is last postion");
					return true;
				}
				touchStartPoint = null;
			}
		}
		return super.onTouchEvent(event);
	}
}
