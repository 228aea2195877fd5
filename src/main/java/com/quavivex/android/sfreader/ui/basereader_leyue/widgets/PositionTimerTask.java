/*
 * Timer tick that, while tracking and only for the player's current task, adds 100 ms to the
 * estimated position and posts the player to its main handler.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import java.util.TimerTask;

final class PositionTimerTask extends TimerTask {

    final PositionTrackingPlayer player;

    PositionTimerTask(PositionTrackingPlayer playTrackingPlayer) {
        super();
        this.player = playTrackingPlayer;
    }

    @Override
    public final void run() {
        if (player.tracking && equals(player.positionTask)) {
            player.startTimeMs = 0;
            player.playPosition += 100;
            player.mainHandler.post(player);
        }
    }
}
