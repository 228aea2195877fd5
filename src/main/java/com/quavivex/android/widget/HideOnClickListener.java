/*
 * Hides the ad view with GONE when clicked, so it no longer takes layout space.
 */
package com.quavivex.android.widget;

import android.view.View;

final class HideOnClickListener implements View.OnClickListener {
	final BroadCastAdvertisementView view;
	
	HideOnClickListener(BroadCastAdvertisementView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.setVisibility(View.GONE);
	}
}
