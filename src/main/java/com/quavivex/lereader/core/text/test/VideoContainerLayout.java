/*
 * Holds the video surface and, after its children draw, paints the current span's voice icon over
 * its whole area until the overlay clears the video view's background.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

public final class VideoContainerLayout extends RelativeLayout {
	final VoicePlayerOverlay overlay;

	public VideoContainerLayout(VoicePlayerOverlay overlay, Context context) {
		super(context);
		this.overlay = overlay;
	}
	
	@Override
	protected final void dispatchDraw(Canvas c) {
		super.dispatchDraw(c);
		if(overlay.currentSpan!=null && overlay.videoView.getBackground()!=null) {
			overlay.currentSpan.drawVoiceIcon(c, 0, 0, getWidth(), getHeight());
		}
	}
	
}
