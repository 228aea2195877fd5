/*
 * Hooks that LimitCountDownTimer calls on each tick and when its countdown ends.
 */
package com.quavivex.android.sfreader.ui.login;

interface LimitCallback {
	void onTick();
	void onFinish();
}
