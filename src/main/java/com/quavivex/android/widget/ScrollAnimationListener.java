package com.quavivex.android.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the next ad has slid into place it becomes the banner's marquee line, and its run is timed
 * anew.
 */
final class ScrollAnimationListener implements Animation.AnimationListener {

	final BroadCastAdvertisementView view;

	ScrollAnimationListener(BroadCastAdvertisementView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.marqueeText.clearAnimation();
		view.nextText.clearAnimation();
		view.marqueeText.setText(view.nextText.getText());
		view.nextText.setVisibility(View.INVISIBLE);
		view.post(new AdvertisementScrollTask(view));
	}
}
