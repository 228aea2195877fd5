/*
 * Clears the video view's background, ending the black cover and the container's voice-icon
 * overlay.
 */
package com.quavivex.lereader.core.text.test;

final class ClearBackgroundTask implements Runnable {
	
	final VoicePlayerOverlay overlay;
	
	ClearBackgroundTask(VoicePlayerOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public final void run() {
		overlay.videoView.setBackgroundDrawable(null);
	}
}
