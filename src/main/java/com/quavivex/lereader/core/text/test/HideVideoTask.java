/*
 * Posted by stopPlayback, this sets the video view to GONE on a later main-loop pass.
 */
package com.quavivex.lereader.core.text.test;

import android.view.View;

final class HideVideoTask implements Runnable {
	final VoicePlayerOverlay overlay;
	
	HideVideoTask(VoicePlayerOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public final void run() {
		overlay.videoView.setVisibility(View.GONE);
	}
}
