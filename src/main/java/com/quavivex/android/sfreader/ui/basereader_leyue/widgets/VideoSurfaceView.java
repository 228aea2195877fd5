/*
 * Surface view for video that stores the player's reported video size on its owner and measures
 * itself to that aspect ratio inside the parent's offer.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class VideoSurfaceView extends SurfaceView implements
		MediaPlayer.OnVideoSizeChangedListener {
	final PlayerHost owner;

	public VideoSurfaceView(PlayerHost host, Context context) {
		super(context);
		this.owner = host;
		// Size starts unknown, so measuring follows the parent's spec until a size arrives.
		owner.videoWidth = 0;
		owner.videoHeight = 0;
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	public final void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {
		owner.videoWidth = mediaplayer.getVideoWidth();
		owner.videoHeight = mediaplayer.getVideoHeight();
		if (owner.videoWidth != 0 && owner.videoHeight != 0) {
			requestLayout();
		}
	}

	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(owner.videoWidth, widthMeasureSpec);
		int height = getDefaultSize(owner.videoHeight, heightMeasureSpec);
		if (owner.videoWidth > 0 && owner.videoHeight > 0) {
			// Shrinks the side that is too large by cross-multiplying. Example: video 1280x720 in
			// 1080x1920 gives 1280*1920 > 1080*720, so height becomes 720*1080/1280 = 607.
			if (owner.videoWidth * height > width * owner.videoHeight)
				height = (owner.videoHeight * width) / owner.videoWidth;
			else if (owner.videoWidth * height < width * owner.videoHeight)
				width = (owner.videoWidth * height) / owner.videoHeight;
		}
		setMeasuredDimension(width, height);
	}
}
