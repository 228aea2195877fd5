/*
 * Sorts a touch sequence into vertical swipes and everything else. Down events, and moves that go
 * further vertically than horizontally, are passed to verticalTouchEventCallBack. A tap, or the
 * first move that turns out not to be vertical, is re-sent as synthesized events through
 * unVerticalTouchEventCallBack; after that the handler stops tracking and returns false for the
 * rest of the gesture.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.curl;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Separates vertical swipes from taps and horizontal swipes.
 */
public final class VerticalTouchHandler {

	private boolean consumed = false;
	private boolean tracking = false;
	private boolean active = false;
	private boolean enabled = true;
	private boolean moved;
	private int touchSlop = ViewConfiguration.getTouchSlop();
	/**
	 * 点击位置
	 */
	protected PointF downPoint = new PointF();
	/**
	 * 正在重新分发的事件，避免再次处理
	 */
	private MotionEvent lastEvent;
	
	public final boolean handleVerticalTouch(MotionEvent event, VerticalTouchCallback vtc) {		
		// Events this handler is re-sending can come back in through the callback; they are
		// refused with false so that they are not sorted twice.
		if(lastEvent == event) {
			return false;
		}
        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	        	tracking = true;
	        	moved = false;
	            active = true;
	            this.consumed = false;
	            downPoint.set(event.getX(), event.getY());
	            vtc.verticalTouchEventCallBack(event);
	            return true;
	        }
	        case MotionEvent.ACTION_UP:{
	        	if(tracking && active) {
	        		if(!moved) {
		            	// A tap with no move beyond the slop is replayed as a down and an up at
		            	// the up position, each a copy marked in lastEvent while it is dispatched.
		            	MotionEvent curEvent = MotionEvent.obtain(event);
		            	lastEvent = curEvent;
		            	curEvent.setAction(MotionEvent.ACTION_DOWN);
		            	vtc.unVerticalTouchEventCallBack(curEvent);
		            	MotionEvent curEvent2 = MotionEvent.obtain(event);
		            	lastEvent = curEvent2;
		            	curEvent2.setAction(MotionEvent.ACTION_UP);
		            	vtc.unVerticalTouchEventCallBack(curEvent2);
		            	lastEvent = null;
	            	} else {
	            		vtc.verticalTouchEventCallBack(event);
	            	}
	        	} else {
	        		tracking = false;
	        	}
	        	break;
	        }
	        case MotionEvent.ACTION_MOVE: {
	        	if(tracking) {
	        		if(active) {
	        			int dx = (int) (downPoint.x - event.getX());
	        			int dy = (int) (downPoint.y - event.getY());
	        			// Movement counts once the straight distance from the down point exceeds
	        			// the touch slop, and it stays counted for the rest of the gesture.
	        			if(PointF.length(event.getX() - downPoint.x, event.getY() - downPoint.y) > touchSlop) {
		        			moved = true;
		        		}
	        			if(moved) {
		            		// A move is vertical only when |dy| is strictly larger, so a move at
		            		// exactly 45 degrees is handed over as horizontal.
		            		if(Math.abs(dy) - Math.abs(dx) > 0) {
		            			vtc.verticalTouchEventCallBack(event);
		            			return true;
		            		} else { //不是为竖的
		            			//这里需要把按下的事件给view控件
		            			MotionEvent curEvent = MotionEvent.obtain(event);
		            			// The handover starts with a down placed at the original press
		            			// point, so the receiver sees the gesture from its start.
		            			lastEvent = curEvent;
		                		curEvent.setAction(MotionEvent.ACTION_DOWN);
		                		curEvent.setLocation(downPoint.x, downPoint.y);
		                		vtc.unVerticalTouchEventCallBack(curEvent);
		                		lastEvent = null;
		                		tracking = false;
		            		}
	        			}
	            	} else {
	            		tracking = false;
	        		}
	        		
	        	}
	            break;
	        }
	        case MotionEvent.ACTION_CANCEL: {
	        	if(tracking && active) {
	        		vtc.verticalTouchEventCallBack(event);
	        	} else {
	        		tracking = false;
	        	}
	        	break;
	        }
        }
		// True while this handler still owns the gesture.
		return tracking;
	}
}
