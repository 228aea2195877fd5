package com.quavivex.android.widget;

/**
 * Told by the banner's marquee line that its ad has been read through: the next ad slides in.
 */
final class AdvertisementScrollListener {

	final AdvertisementScrollTask task;

	AdvertisementScrollListener(AdvertisementScrollTask task) {
		this.task = task;
	}

	void onScrollFinished() {
		BroadCastAdvertisementView.scrollToNext(task.view);
	}
}
