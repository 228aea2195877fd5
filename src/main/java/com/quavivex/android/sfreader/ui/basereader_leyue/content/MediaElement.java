package com.quavivex.android.sfreader.ui.basereader_leyue.content;

/**
 * An item in a page that can be played by the media player, such as an audio or video clip.
 */
public interface MediaElement {

	/**
	 * The path or URL of the clip. It also identifies the clip in player events.
	 */
	String getSource();
}
