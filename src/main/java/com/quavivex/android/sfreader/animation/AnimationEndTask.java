/*
 * Runnable posted by AnimationEndListener that calls the listener's onComplete callback, or does
 * nothing when no callback was given.
 */
package com.quavivex.android.sfreader.animation;

final class AnimationEndTask implements Runnable {

	final AnimationEndListener listener;

	AnimationEndTask(AnimationEndListener endListener) {
		listener = endListener;
	}

	@Override
	public final void run() {
		if (this.listener.callback != null) {
			this.listener.callback.onComplete();
		}

	}
}
