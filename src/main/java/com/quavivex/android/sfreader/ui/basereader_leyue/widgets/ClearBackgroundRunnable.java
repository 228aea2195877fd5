/*
 * Runnable that removes the background drawable from the owning controller's video surface; the
 * controller posts it 500 ms after playback is prepared.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

final class ClearBackgroundRunnable
    implements Runnable
{

    ClearBackgroundRunnable(VideoOverlayController videooverlaycontroller)
    {
        owner = videooverlaycontroller;
    }

    @Override
    public final void run()
    {
        owner.videoSurface.setBackgroundDrawable(null);
    }

    final VideoOverlayController owner;
}
