/*
 * Runnable that asks the owning controller to hide its control panel; scheduleHideControls posts
 * it with a 3000 ms delay.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

final class HideControlsRunnable
    implements Runnable
{

    HideControlsRunnable(VideoOverlayController videooverlaycontroller)
    {
        owner = videooverlaycontroller;
    }

    @Override
    public final void run()
    {
        owner.hideControls();
    }

    final VideoOverlayController owner;
}
