package com.quavivex.android.sfreader.ui.login;

import android.view.ViewTreeObserver;

/**
 * Opens the keyboard for the password fields at the first layout after the screen resumes, and
 * keeps the input manager on the activity through ShowKeyboardRunnable.
 */
final class ChangePwdKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final UserChangePwdActivity activity;

	private boolean shown;

	ChangePwdKeyboardListener(UserChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		// Later layouts (the keyboard itself resizes the window) must not toggle it again.
		if (shown) {
			return;
		}
		shown = true;
		new ShowKeyboardRunnable(activity).run();
	}
}
