/*
 * Surface for video output that keeps the overlay's shared videoWidth and videoHeight fields up to
 * date and measures itself to fit the video's aspect ratio inside the space its parent offers. The
 * player's size callback writes those fields and requests a layout, and onMeasure then reads the
 * same fields.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class VideoSurfaceView extends SurfaceView implements MediaPlayer.OnVideoSizeChangedListener {
	
	final VoicePlayerOverlay overlay;

	public VideoSurfaceView(VoicePlayerOverlay overlay, Context context) {
		super(context);
		this.overlay = overlay;
		overlay.videoWidth = 0;
		overlay.videoHeight = 0;
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		getHolder().setFormat(PixelFormat.TRANSPARENT); 
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		overlay.videoWidth = mp.getVideoWidth();
		overlay.videoHeight = mp.getVideoHeight();
		// A zero dimension means no video size is known yet, so no new layout is requested.
		if (overlay.videoWidth != 0 && overlay.videoHeight != 0) {
			requestLayout();
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a 1280x720 video in a 1000x1000 space gives 1280*1000 > 720*1000, so height
		// becomes 720*1000/1280 = 562 and the view measures 1000x562.
		int width = getDefaultSize(overlay.videoWidth, widthMeasureSpec);
		int height = getDefaultSize(overlay.videoHeight, heightMeasureSpec);
		if (overlay.videoWidth > 0 && overlay.videoHeight > 0) {
			if (overlay.videoWidth * height > overlay.videoHeight * width) {
				height = overlay.videoHeight * width / overlay.videoWidth;
			} else if (overlay.videoWidth * height < overlay.videoHeight * width) {
				width = overlay.videoWidth * height / overlay.videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}
}
