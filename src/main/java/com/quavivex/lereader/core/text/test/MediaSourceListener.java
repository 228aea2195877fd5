package com.quavivex.lereader.core.text.test;

/**
 * Told about the media the {@link MediaPlayerManager} plays. sourceUrl is the id of the source
 * the event is for.
 */
public interface MediaSourceListener {

	/**
	 * state: 0 playing, 1 stopped, 2 failed, 3 completed, 4 paused, 5 preparing.
	 */
	void onPlayStateChange(int state, String sourceUrl);

	/**
	 * position and duration in milliseconds.
	 */
	void onProgressChange(long position, long duration, String sourceUrl);
}
