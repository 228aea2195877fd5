package com.quavivex.lereader.core.cartoon;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Animates the zoom of a page view from one scale to another in 200 ms, keeping the point x, y in
 * place.
 */
final class ZoomRunnable implements Runnable {

	private static final long DURATION = 200;
	private static final Interpolator interpolator = new AccelerateDecelerateInterpolator();

	private final HorPageView pageView;
	private final float fromScale;
	private final float toScale;
	private final float x;
	private final float y;
	private final long startTime;

	ZoomRunnable(HorPageView pageView, float fromScale, float toScale, float x, float y) {
		this.pageView = pageView;
		this.fromScale = fromScale;
		this.toScale = toScale;
		this.x = x;
		this.y = y;
		this.startTime = SystemClock.uptimeMillis();
	}

	@Override
	public final void run() {
		float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
		float scale = fromScale + (toScale - fromScale) * interpolator.getInterpolation(t);
		pageView.applyScale(scale, x, y);
		if (t < 1f) {
			pageView.post(this);
		}
	}
}
