/*
 * Restarts the marquee on the ad view's text each time it runs, and when the view holds two or
 * more ads it also restarts scrolling with a listener tied to this task.
 */
package com.quavivex.android.widget;

final class AdvertisementScrollTask implements Runnable {

    final BroadCastAdvertisementView view;
    
    AdvertisementScrollTask(BroadCastAdvertisementView view) {
        this.view = view;
    }

    @Override
	public final void run() {
        BroadCastAdvertisementView.startMarquee(view.marqueeText);
        // scrolling only makes sense with at least two ads
        if (view.ads == null || view.ads.size() < 2)
            return;
        // The current scroll is stopped before a new one starts with a fresh listener.
        view.marqueeText.stopScroll();
        view.marqueeText.startScroll(new AdvertisementScrollListener(this));
    }
}
