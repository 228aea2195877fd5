/*
 * Clears the controller's stop condition and cancels the player notification posted under a fixed
 * tag with id 0.
 */
package com.quavivex.android.sfreader.voice;

import android.app.NotificationManager;

public final class PlayerNotifier {
	private NotificationManager notificationManager;
	private VoiceController controller;

	public final void clear() {
		controller.clearStopCondition();
		notificationManager.cancel("PLAYER_NOTIFI_TAG", 0);
	}
}
