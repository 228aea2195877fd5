package com.quavivex.lereader.core.text.test;

import android.media.MediaPlayer;

import java.io.File;

/**
 * Sets the data source of the player for a media file, for example to show video on a surface.
 */
interface PlaybackStateListener {

	/**
	 * Returns true when it has set the player's data source; otherwise the player reads the file
	 * itself.
	 */
	boolean prepareDataSource(MediaPlayer mp, File mediaFile);
}
