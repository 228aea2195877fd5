/*
 * Runnable that sets the owning controller's video surface to GONE (8); stopVideo posts it after
 * tearing down playback.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

final class HideVideoRunnable
    implements Runnable
{

    HideVideoRunnable(VideoOverlayController videooverlaycontroller)
    {
        owner = videooverlaycontroller;
    }

    @Override
    public final void run()
    {
        owner.videoSurface.setVisibility(8);
    }

    final VideoOverlayController owner;
}
