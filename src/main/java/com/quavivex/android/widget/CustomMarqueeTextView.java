package com.quavivex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The shown line of the ad banner (BroadCastAdvertisementView): its text runs once as a marquee
 * (see BroadCastAdvertisementView.startMarquee), and startScroll tells the listener when the line
 * has been read through, so the next ad can take its place.
 */
public class CustomMarqueeTextView extends TextView {

	/** 每条广告至少显示的时间，毫秒 */
	private static final long MIN_SHOW_TIME = 3000L;
	/** 跑马灯每秒移动的距离，dp，与TextView的跑马灯相同 */
	private static final float MARQUEE_DP_PER_SECOND = 30F;

	private Runnable finishTask;

	public CustomMarqueeTextView(Context context) {
		super(context);
	}

	public CustomMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Times the run of the text shown: MIN_SHOW_TIME, and the time the marquee needs for what
	 * does not fit; then tells the listener.
	 */
	void startScroll(final AdvertisementScrollListener listener) {
		stopScroll();
		float hidden = getPaint().measureText(getText().toString())
				- (getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
		long time = MIN_SHOW_TIME;
		if (hidden > 0) {
			time += (long) (hidden * 1000 / (MARQUEE_DP_PER_SECOND * getResources().getDisplayMetrics().density));
		}
		finishTask = new Runnable() {
			@Override
			public void run() {
				finishTask = null;
				listener.onScrollFinished();
			}
		};
		postDelayed(finishTask, time);
	}

	void stopScroll() {
		if (finishTask != null) {
			removeCallbacks(finishTask);
			finishTask = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopScroll();
		super.onDetachedFromWindow();
	}
}
