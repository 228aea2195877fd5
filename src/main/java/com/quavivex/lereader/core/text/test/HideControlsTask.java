/*
 * Runs the overlay's hideControls when the three-second auto-hide delay expires.
 */
package com.quavivex.lereader.core.text.test;

final class HideControlsTask implements Runnable {
	final VoicePlayerOverlay overlay;
	
	HideControlsTask(VoicePlayerOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public final void run() {
		overlay.hideControls();
	}
}
