package com.quavivex.android.sfreader.ui.basereader_leyue.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.quavivex.android.util.Logger2;

/**
 * Abstract base class for touch-based page turning animations. The page follows the finger
 * horizontally and the turn is finished (or cancelled) with a {@link Scroller}.
 * Subclasses implement the abstract methods to define how the pages are drawn.
 */
public abstract class TouchPageAnimation extends PageAnimation {
	/**
	 * 日志
	 */
	protected static final String TAG = TouchPageAnimation.class.getSimpleName();
    protected int viewHeight;
    protected int viewWidth;
    protected PointF downPoint;
    protected PointF lastTouchPoint;
    protected boolean touching;
    protected boolean moved;
    protected boolean animating;
    private boolean pageAdvanced;
    /** Scroller that moves the touch point when the finger is released. */
    private Scroller scroller;
    private int lastDeltaX;
    /** Null while no flip is running; true when turning to the next page. */
    private Boolean direction;
    private int touchSlop;
    protected int halfViewWidth;
    protected int halfViewHeight;
    protected int halfPageWidth;
    protected int halfPageHeight;
    protected int pageWidth;
    protected int pageHeight;

    TouchPageAnimation(Context context) {
        super(context);
        scroller = new Scroller(context);
        lastTouchPoint = new PointF();
        downPoint = new PointF();
        viewWidth = -1;
        touchSlop = ViewConfiguration.getTouchSlop();
    }

    /** 
     * Called by parent when touch event happens to the containing view.
     */
    public void handleTouchEvent(MotionEvent event, PageHost page) {
    	
    	// A DOWN always starts a new gesture. Any other event is handled only while the gesture is
    	// live and either no direction is chosen yet or the flip was started by dragging; anything
    	// else ends the gesture.
    	if(event.getAction() == MotionEvent.ACTION_DOWN) {
    		touching = false;
    	} else if(touching && (direction == null || moved)) {
    		
    	} else {
    		touching = false;
    		return ;
    	}
    	
        // A touch during a running scroll jumps it to its end and stops it, so the host learns the
        // outcome before the new gesture starts.
        if (!scroller.isFinished()) {
        	Logger2.logInfoWithTag(TAG, "dispatchTouchEvent isAnimStop");
        	abortAnimation(page);
        }

        initIfNeeded(page);
        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	            touching = true;
	            moved = false;
	            downPoint.set(event.getX(), event.getY());
	            lastTouchPoint.set(event.getX(), event.getY());
	            lastDeltaX = 0;
	            break;
	        }
	
	        case MotionEvent.ACTION_UP: {
	        	if(direction != null) {
	        		// lastDeltaX is the x change of the last move step only, positive when the
	        		// finger went left. If that last step points back against the flip, the touch
	        		// point scrolls back to downPoint and the original page stays; otherwise the
	        		// turn is completed.
	        		if(direction && lastDeltaX < 0) {
	        			// 手指回退，返回原页面
	    	            scrollForward(direction, page);
	    	        } else if(!direction && lastDeltaX > 0) {
	    	        	// 手指回退，返回原页面
	    	            scrollForward(direction, page);
	    	        } else {
	    	        	// 完成翻页
	    	            scrollBack(direction, page);
	    	        }
	        	} else {
		        	// Tap zones, e.g. a 900x1600 view: above y 800 only x > 600 turns forward,
		        	// below it x > 300 does; other taps go back. With no page in that direction
		        	// nothing starts.
		        	int w = page.getWidth();
		        	int h = page.getHeight();
		        	// 点击：右上三分之一或下半部分右侧三分之二翻下一页，其余翻上一页
		        	if((downPoint.y < h/2 && downPoint.x > w*2/3)||
							(downPoint.y > h/2 && downPoint.x > w/3)){
		        		abortAnimation(page);
		        		Integer curPageIndex = page.getNextPage();
		        		if(curPageIndex != null) {
			        		direction = true;
			        		startAnimation(page.getCurrentPage(), curPageIndex, direction, page);
		        		}
		        	} else {
		        		abortAnimation(page);
		        		Integer curPageIndex = page.getPrevPage();
		        		if(curPageIndex != null) {
			        		direction = false;
			        		startAnimation(page.getCurrentPage(), curPageIndex, direction, page);
		        		}
		        	}
		        	if(direction != null)
		            scrollBack(direction, page);
	            }
	        	touching = false;
	            break;
	           
	        }
	        case MotionEvent.ACTION_CANCEL: {
	        	if(direction != null) {
	        		// 手势取消，返回原页面
	        		scrollForward(direction, page);
	        	}
	        	touching = false;
	        	break;
	        }
	        case MotionEvent.ACTION_MOVE: {
	        	
	            // Positive dx means the finger is left of where it went down.
	            int dx = (int) (downPoint.x - event.getX());
	            if(direction == null) {
	            	
	            	
	            	// The direction is fixed once the drag passes the system touch slop and kept
	            	// for the rest of the gesture; with no page that way the gesture is dropped.
	            	if(Math.abs(dx) > touchSlop) {
	            		
		            	if(dx > 0) {
		            		// 左滑（看下一页）
		            		Integer curPageIndex = page.getNextPage();
		            		if(curPageIndex != null) {
		            			direction = true;
		            			
		                        // This is the previous event's y, because lastTouchPoint is
		                        // updated only after the switch.
		                        setPageIndices(direction, page.getCurrentPage(), curPageIndex, lastTouchPoint.y);
		                        moved = true;
		            		} else {
		            			touching = false;
		            		}
		            	} else {
		            		// 右滑（看上一页）
		            		Integer curPageIndex = page.getPrevPage();
		            		if(curPageIndex != null) {
		            			direction = false;
		            			
		                        setPageIndices(direction, page.getCurrentPage(), curPageIndex, lastTouchPoint.y);
		                        moved = true;
		            		} else {
		            			touching = false;
		            		}
		            	}
		            }
	            } else {
	            	if(direction) {
	            		// 翻下一页
	            		if(dx < 0) {
	            			// Dragging past the start point the wrong way moves downPoint along,
	            			// so the offset stays 0 instead of going negative. E.g. down at 500,
	            			// finger at 520: dx is -20 and downPoint becomes 520.
	            			downPoint.set(downPoint.x - dx, downPoint.y);
	            		}
		            } else {
		            	// 翻上一页
		            	if(dx > 0) {
		            		downPoint.set(downPoint.x - dx, downPoint.y);
		            	}
		            }
	            }
	            
	            
	            lastDeltaX = (int) (lastTouchPoint.x - event.getX());
	            
	            break;
	        }
        }

        lastTouchPoint.set(event.getX(), event.getY());

        page.invalidate();
    }


    /**
     * Draws the flip while a flip is in progress and advances the scroller.
     * 
     * @param canvas canvas to draw on
     * @return true if the flip was drawn
     */
    public final boolean drawPage(Canvas canvas, PageHost page) {
        if (direction != null) {
        	initIfNeeded(page);
        	boolean bScrolling ;
            // Each frame moves lastTouchPoint to the scroller position; drawFlip derives its
            // offset from it.
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                bScrolling = false;
            } else {
	            bScrolling = true;
	            lastTouchPoint.set(scroller.getCurrX(), scroller.getCurrY());
            }
            
            // The flip ends on the first frame with no scroll and no finger down; false is
            // returned then so the host draws the page normally.
            if (!bScrolling && !touching) {
                stopAnimating(page);
            } else {
            	
            	drawFlip(canvas, direction, page);
                page.invalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * direction is cleared before resetState, and pageAdvanced is handed to the host before it is
     * reset.
     */
    private void stopAnimating(PageHost page) {
        animating = false;
        direction = null;

        resetState();
        page.setFlipping(pageAdvanced);
        pageAdvanced = false;
        page.invalidate();
    }

    private void startAnimating(PageHost page) {
        animating = true;
        page.invalidate();
    }

    /**
     * Update the view and page sizes and their halves.
     * 
     * @param page page to use as reference for size
     */
    protected void updateSize(PageHost page) {
        pageWidth = page.getVisibleWidth();
        pageHeight = page.getVisibleHeight();
        viewWidth = page.getWidth();
        viewHeight = page.getHeight();
        // Halves use a shift, so odd sizes round down: 1081 gives 540.
        halfPageWidth = pageWidth >> 1;
        halfPageHeight = pageHeight >> 1;
        halfViewWidth = viewWidth >> 1;
        halfViewHeight = viewHeight >> 1;
    }

    private void initIfNeeded(PageHost page) {
        // -1 marks the sizes as not yet read; once read they are not refreshed here.
        if (viewWidth == -1) {
            updateSize(page);
        }
    }

    /* Scroller wrappers */
    
    protected void setupScroll(Scroller scroller, boolean direction, boolean pageAdvanced, PageHost page) {
    	// Offset means downPoint.x - lastTouchPoint.x; scrolls last 800 ms. With pageAdvanced x
    	// ends at downPoint.x (offset 0, original page), otherwise a full width away. E.g. width
    	// 1000, down 800, touch 500, forward: dx -700, end -200, offset 1000.
    	if(pageAdvanced) {
    		int dx = direction ? (int) (downPoint.x - this.lastTouchPoint.x) :
    						(int) -(this.lastTouchPoint.x - downPoint.x);
    		int dy = (int) (this.lastTouchPoint.y);

            scroller.startScroll((int)this.lastTouchPoint.x, (int)this.lastTouchPoint.y, dx, dy, 800);
    	} else {
    		int dx = direction ? (int) -(page.getWidth() - (downPoint.x - this.lastTouchPoint.x)) :
	    		(int) (page.getWidth() - (this.lastTouchPoint.x - downPoint.x));
    		int dy = (int) (this.lastTouchPoint.y);

            scroller.startScroll((int)this.lastTouchPoint.x, (int)this.lastTouchPoint.y, dx, dy, 800);
    	}
    }

    // -- scrolling 
    
    private void scrollForward(boolean direction, PageHost page) {
        // Kept until the flip stops, then passed to setFlipping.
        pageAdvanced = true;

        setupScroll(scroller, direction, pageAdvanced, page);

        startAnimating(page);
    }

    private void scrollBack(boolean direction, PageHost page) {
        pageAdvanced = false;

        setupScroll(scroller, direction, pageAdvanced, page);

        startAnimating(page);
    }

    public final void abortAnimation(PageHost page) {
        if(!scroller.isFinished()) {
            scroller.abortAnimation();
            // The touch point jumps to the scroll end so later reads see the final position.
            lastTouchPoint.set(scroller.getFinalX(), scroller.getFinalY());
            
            stopAnimating(page);
        }
    }
    
    public final boolean isFinished() {
    	// A flip counts as running from the moment a direction is set, including while dragging.
    	return direction == null;
    }
    
    /* Abstract methods for the implementation to implement */

    /**
     * Draws actual flipping. This method is called when it is assumed that the animation
     * is already running. Implement this method to define how the pages are drawn.
     * 
     * @param canvas canvas to draw on
     * @param direction true when turning to the next page
     * @param page page host
     */
    protected abstract void drawFlip(Canvas canvas, boolean direction, PageHost page);
    
    /**
     * Reset flip animation state. Implement this to clear any animation specific state that 
     * might be active in the derivate class.
     */
    protected abstract void resetState();

    /**
     * Sets indices for the pages when a flip starts.
     * @param direction true when turning to the next page
     * @param curOriginIndex current page index
     * @param toIndex target page index
     * @param touchY y coordinate of the last touch point
     */
    protected abstract void setPageIndices(boolean direction, int curOriginIndex, int toIndex, float touchY);
    
	@Override
	public final void startAnimation(int fromPage, int toPage, boolean forward, PageHost host) {
		// Settles any running scroll first; sizes must be known because resetTouchPoint reads
		// viewWidth.
		abortAnimation(host);
		initIfNeeded(host);
		direction = forward;
		resetTouchPoint(forward);
        setPageIndices(direction, fromPage, toPage, lastTouchPoint.y);
        
        scrollBack(direction, host);
	}
	
	protected void resetTouchPoint(boolean forward) {
		if(forward) {
			// Forward flips start at the right edge, backward at the left; both points match, so
			// the offset starts at 0.
			downPoint.set(this.viewWidth, 0);
		} else {
			downPoint.set(0, 0);
		}
		lastTouchPoint.set(downPoint);
	}
}
