/*
 * Draws a horizontal slide from the touch tracking of the base class. Turning forward, the current
 * page moves left and uncovers the target page, which stays still; turning back, the previous page
 * moves in from the left over the still current page. A 20-pixel shadow follows the moving page's
 * right edge.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

/**
 * Slides the current page off the screen to uncover the target page.
 */
public final class SlidePageAnimation extends TouchPageAnimation {

	private Integer currentPage;

    private Integer nextPage;
    private GradientDrawable shadow;
    private Rect currentRect;
    private Rect nextRect;

	SlidePageAnimation(Context context) {
		super(context);
		
		shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xA0111111, 0x00111111});
        currentRect = new Rect();
        nextRect = new Rect();
	}

    /* Implementation of abstract methods from base class */
	@Override
	protected final void resetState() {
		currentPage = null;
        nextPage = null;
	}

	@Override
	protected final void setPageIndices(boolean direction, int curOriginIndex, int toIndex, float touchY) {
		currentPage = curOriginIndex;
        nextPage = toIndex;
	}
	
	@Override
	protected final void drawFlip(Canvas canvas, boolean direction, PageHost page) {
		 
		// How far the turn has gone: the finger's leftward travel since the down point, negative
		// when turning back.
		int x = (int) (downPoint.x - lastTouchPoint.x);

        if (direction) {
        	
            currentRect.set(x, 0, viewWidth, viewHeight);
            nextRect.set(viewWidth - x, 0, viewWidth,viewHeight);
        } else {
            currentRect.set(-x, 0, viewWidth, viewHeight);
            nextRect.set(viewWidth + x, 0, viewWidth, viewHeight);
        }
        
        canvas.save();
        // Turning back, the target page is shifted left by viewWidth + x; with width 1080 and x =
        // -300 it moves 780, so its last 300 pixels show at the left.
        if(!direction) {
        	canvas.translate(-(viewWidth + x), 0);
        }
        canvas.clipRect(nextRect);
        page.drawPageContent(canvas, nextPage);
        canvas.restore();
        //
        canvas.save();
        if(direction) {
        	canvas.translate(-x, 0);
        }
        canvas.clipRect(currentRect);
        page.drawPageContent(canvas, currentPage);
        canvas.restore();
        //
        canvas.save();
        int left;
        if (direction) {
            left = viewWidth - x;
        } else {
            left = -x;
        }
        shadow.setBounds(left, 0, left + 20, viewHeight);
        shadow.draw(canvas);
        canvas.restore();
        
        page.invalidate();
    }
	
	@Override
	protected final void setupScroll(Scroller scroller, boolean direction, boolean pageAdvanced, PageHost page) {
		// 处理阴影宽度
		super.setupScroll(scroller, direction, pageAdvanced, page);
		// The final x is pulled 20 pixels further so that the shadow ends fully off screen; for
		// example, a completed forward turn ends with x = viewWidth + 20, putting the shadow at
		// -20..0.
		if(pageAdvanced) {
    		if(!direction) {
				scroller.setFinalX(scroller.getFinalX() - 20);
    		}
		}else{
    		if(direction) {
    			scroller.setFinalX(scroller.getFinalX() - 20);
    		}
    	}
    }
}
