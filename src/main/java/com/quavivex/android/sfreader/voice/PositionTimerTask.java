/*
 * Timer tick that, while the player is playing and this task is still its current progress task,
 * reports progress and advances the position by 300.
 */
package com.quavivex.android.sfreader.voice;

import java.util.TimerTask;

final class PositionTimerTask extends TimerTask {
	final VoiceMediaPlayer player;

	PositionTimerTask(VoiceMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		if (player.playing && equals(player.progressTask)) {
			player.reportProgress();
			player.position += 300;
		}
	}
}
