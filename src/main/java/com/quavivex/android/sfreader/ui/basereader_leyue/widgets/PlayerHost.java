package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.view.View;

import com.quavivex.android.sfreader.ui.basereader_leyue.content.VideoElement;

/**
 * The owner of a video surface. It holds the size the player reports for the video, which the
 * surface measures itself by, and the element whose cover is drawn over the video while the
 * surface still has its background.
 */
public abstract class PlayerHost {

	/**
	 * Width of the video in pixels, 0 while unknown.
	 */
	int videoWidth;

	/**
	 * Height of the video in pixels, 0 while unknown.
	 */
	int videoHeight;

	/**
	 * The view the video is shown in. Its background hides the surface until playback starts.
	 */
	View videoView;

	/**
	 * The element drawn over the video, or null for none.
	 */
	VideoElement overlay;
}
