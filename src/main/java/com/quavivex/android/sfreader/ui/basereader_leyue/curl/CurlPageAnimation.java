/*
 * Runs a timed, repeating page reveal in which each frame draws the new page above a horizontal
 * edge at curlY and the old page below it. The edge moves down in proportion to elapsed time over
 * a duration read from the curlAnimDuration resource. When the edge reaches the bottom, the turn
 * is reported through setFlipping(false) and, if the host has a next page, a new turn starts
 * toward it, so pages roll on until there are none left or the roll is aborted. Taps during a roll
 * toggle a hold in which time is not counted; taps while idle start a turn.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.quavivex.android.sfreader.R;

/**
 * Timed animation that uncovers the next page from top to bottom.
 */
public final class CurlPageAnimation extends PageAnimation {
	/**
	 * Milliseconds counted in the current turn; it grows only while the roll is not held.
	 */
	private int elapsed = 0;
	/**
	 * Set when the duration changes, so that a later frame rescales elapsed to the current edge
	 * position.
	 */
	private boolean needsRecalc = false;
	private float curlY;
	private long duration;
	private long lastTime = 0;
	boolean finished = false;
	/**
	 * When true the roll is held: drawPage draws the frame but neither advances elapsed nor
	 * requests another frame.
	 */
	boolean forward = false;
	private GradientDrawable leftShadow;
	private GradientDrawable rightShadow;
	private Path clipPath;
	private Integer startValue;
	private Integer endValue;

	CurlPageAnimation(Context context) {
		super(context);

		int[] cols = new int[2];
		cols[0] = 0x333333;
		cols[1] = 0x80333333;

		leftShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, cols);
		leftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rightShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, cols);
		rightShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		clipPath = new Path();

		finished = true;
	}

	@Override
	public final boolean drawPage(Canvas canvas, PageHost page) {
		boolean isFinished = false;
		if (!finished) {
			drawCurl(canvas, startValue, true, page);
			drawCurl(canvas, endValue, false, page);

			if (forward) {
				isFinished = true;
			} else {
				int pageHeight = page.getHeight();

				// Rescaling waits for a frame with elapsed above zero; for example, an edge at 400
				// on an 800-pixel page with a new duration of 10000 ms gives elapsed 5000.
				if (elapsed != 0 && duration != 0) {
					if (needsRecalc) {
						// keep the current position after the duration changed
						elapsed = (int) ((curlY / pageHeight) * (float) duration);
						needsRecalc = !needsRecalc;
					}
				}

				// Fraction of the turn done, clamped to 1; for example, 1500 of 3000 ms puts the
				// edge at half the page height.
				float factor = (elapsed != 0 && duration != 0) ? (float) elapsed * 1.f / duration
						: 0;

				if (factor > 1)
					factor = 1;

				curlY = factor * pageHeight;

				// At the end, if another page follows, a new turn starts from the host's current
				// page, so the roll continues without a tap.
				if (elapsed >= duration) {
					page.setFlipping(false);

					Integer toPage = page.getNextPage();
					if (toPage != null) {
						startAnimation(page.getCurrentPage(), toPage, true, page);
					} else {
						finished = true;
						return isFinished;
					}
				} else {
					page.invalidate();
				}

				// Adds the real time since the previous frame, so the pace does not depend on the
				// frame rate.
				elapsed += SystemClock.uptimeMillis() - lastTime;
				lastTime = SystemClock.uptimeMillis();

				isFinished = true;
			}
		}

		return isFinished;
	}

	private void drawCurl(Canvas canvas, int pageIndex, boolean topPage, PageHost page) {
		int width = page.getWidth();
		GradientDrawable shadow;

		clipPath.reset();
		clipPath.moveTo(0, 0);
		clipPath.lineTo(0, curlY);
		clipPath.lineTo(width, curlY);
		clipPath.lineTo(width, 0);
		clipPath.close();

		canvas.save();

		int left;
		int right;

		// The new page shows only inside the top rectangle, and the old page only below it.
		if (!topPage) {
			shadow = leftShadow;
			left = -15;
			right = 1;

			canvas.clipPath(clipPath, Region.Op.INTERSECT);

		} else {
			shadow = rightShadow;
			left = -1;
			right = 30;

			canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
		}

		page.drawPageContent(canvas, pageIndex);

		// Rotating 90 degrees about the left end of the edge turns the thin vertical bounds into a
		// strip along the edge across the full width; the earlier clip keeps it on this page's
		// side.
		canvas.rotate(90, 0, curlY);
		shadow.setBounds(left, (int) (curlY - width - 2), right, (int) curlY + 2);
		shadow.draw(canvas);

		canvas.restore();
	}

	public final void setForward(int durationIndex, boolean forward, PageHost page) {
		if (this.forward != forward) {
			// Restarting the clock when hold is toggled keeps the held time out of elapsed.
			lastTime = SystemClock.uptimeMillis();
		}

		this.forward = forward;

		setDurationIndex(durationIndex);

		page.invalidate();
	}
	/**
	 * 设置动画快慢（资源索引）
	 * @param durationIndex
	 */
	public final void setDurationIndex(int durationIndex) {
		String[] valus = getResources().getStringArray(R.array.curlAnimDuration);
		// Out-of-range indices are ignored and keep the previous duration.
		if((durationIndex >= 0) && (durationIndex < valus.length)){
			long d = Integer.parseInt(valus[durationIndex]);
			if(d != duration) {
				needsRecalc = true;
			}
			duration = d;
		}
	}

	@Override
	public void startAnimation(int fromPage, int toPage, boolean forward, PageHost host) {
		finished = false;
		elapsed = 0;
		curlY = 0;
		// a turn lets the roll go on, at the middle pace of curlAnimDuration
		setForward(1, false, host);

		lastTime = SystemClock.uptimeMillis();
		this.startValue = fromPage;
		this.endValue = toPage;
		host.invalidate();
	}
	@Override
	public void handleTouchEvent(MotionEvent event, PageHost host) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		if (!finished) {
			// a tap on the page holds the roll or lets it go on
			setForward(1, !forward, host);
		} else {
			// as without animation: a tap on the right half turns on, one on the left back
			boolean next = event.getX() > host.getWidth() / 2;
			// With no page in that direction, the tap does nothing.
			Integer toPage = next ? host.getNextPage() : host.getPrevPage();
			if (toPage != null) {
				startAnimation(host.getCurrentPage(), toPage, next, host);
			}
		}
	}

	@Override
	public void abortAnimation(PageHost host) {
		// Only a running roll is stopped and reported to the host.
		if(!finished) {
			finished = true;
			host.setFlipping(false);
			host.invalidate();
		}
	}

	@Override
	public boolean isFinished() {
		return finished;
	}
}
