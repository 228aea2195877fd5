package com.quavivex.android.widget;

import android.view.View;

/**
 * Click handler bound to one BroadCastAdvertisementView: opens the ad it shows.
 */
final class CloseOnClickListener implements View.OnClickListener {

	final BroadCastAdvertisementView view;
	
	CloseOnClickListener(BroadCastAdvertisementView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		BroadCastAdvertisementView.openCurrentAd(view);
	}
}
