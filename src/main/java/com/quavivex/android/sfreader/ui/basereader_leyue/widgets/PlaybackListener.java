/*
 * Callback contract for player state changes and for position and duration progress, each tagged
 * with a source.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

public interface PlaybackListener
{

	public abstract void onStateChanged(int i, String s);

	public abstract void onProgress(long l1, long l2, String s);
}
