/*
 * Runnable that clears any attached animation from a view and then sets it GONE; ViewUtils runs it
 * either directly or through an animation listener.
 */
package com.quavivex.android.sfreader.animation;

import android.view.View;

final class HideViewTask implements Runnable {

	private final View view;

	HideViewTask(View targetView) {
		this.view = targetView;
	}

	@Override
	public final void run() {
		this.view.setAnimation(null);
		this.view.setVisibility(View.GONE);
	}
}
