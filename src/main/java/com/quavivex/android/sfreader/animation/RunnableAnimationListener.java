/*
 * Animation listener that ignores start and repeat events and runs its task each time an end event
 * arrives, on the thread that delivers it.
 */
package com.quavivex.android.sfreader.animation;

import android.view.animation.Animation;

/**
 * Runs a task when the animation ends.
 */
final class RunnableAnimationListener implements Animation.AnimationListener {
	private final Runnable task;

	RunnableAnimationListener(Runnable task) {
		this.task = task;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		task.run();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
