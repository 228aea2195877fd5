/*
 * Contract for setting a media player's data source from a file and reporting whether that
 * succeeded.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.media.MediaPlayer;

import java.io.File;

public abstract interface DataSourceProvider
{

	public abstract boolean provideDataSource(MediaPlayer mediaplayer, File file);
}
