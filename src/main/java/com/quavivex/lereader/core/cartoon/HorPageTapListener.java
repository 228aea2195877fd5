/*
 * Tap handling for HorPageView. A confirmed single tap goes to the view's tap listener with
 * integer coordinates. A double tap posts an animated zoom around the tap point between the view's
 * minimum and maximum scale.
 */
package com.quavivex.lereader.core.cartoon;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quavivex.lereader.core.util.Logger2;

final class HorPageTapListener implements GestureDetector.OnDoubleTapListener {

	final HorPageView pageView;

	HorPageTapListener(HorPageView horPageView) {
		pageView = horPageView;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if(pageView.tapListener != null) {
			int x = (int)e.getX();
			int y = (int)e.getY();
			pageView.tapListener.onTap(x, y);
		}
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		Logger2.log("HorPageView", "onDoubleTap");
		float x = e.getX();
		float y = e.getY();
		// Any zoom above the minimum goes back to the minimum; at the minimum it zooms to the
		// maximum.
		if(pageView.scale > pageView.minScale) {
			pageView.post(new ZoomRunnable( pageView, pageView.scale, pageView.minScale, x, y));
		} else {
			pageView.post(new ZoomRunnable( pageView, pageView.scale, pageView.maxScale, x, y));
		}
		return true;
	}

}
