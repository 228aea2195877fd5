/*
 * Forwards the end of a view animation to an AnimationCallback on a later message-loop turn by
 * posting an AnimationEndTask to a handler, never calling the callback from inside the animation
 * callback itself.
 */
package com.quavivex.android.sfreader.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	private final View view;
	final AnimationCallback callback;

	AnimationEndListener(View view, AnimationCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// getHandler returns null while the view is detached, so a main-looper handler stands in
		// and the callback still fires.
		Handler handler = this.view.getHandler();
		if(handler == null){
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new AnimationEndTask(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
