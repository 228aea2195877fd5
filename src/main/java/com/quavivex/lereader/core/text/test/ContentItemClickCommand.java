package com.quavivex.lereader.core.text.test;

import java.util.TimerTask;

/**
 * The timer task of a {@link TimedMediaPlayer}: each tick runs the player's tick.
 */
final class ContentItemClickCommand extends TimerTask {

	private final TimedMediaPlayer player;

	ContentItemClickCommand(TimedMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		player.run();
	}
}
