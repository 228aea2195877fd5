/*
 * Turns battery broadcasts into a percentage on the owning ClockReadView. Its footer draws that
 * percentage after each invalidate.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
    final ClockReadView owner;
    BatteryReceiver(ClockReadView v) {
        super();
        this.owner = v;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int rawlevel = intent.getExtras().getInt("level");
        int scale = intent.getExtras().getInt("scale");
        int level = 0;
        // A zero scale gives 0 instead of dividing by zero. Otherwise, for example, level 45 of
        // scale 50 gives 45 * 100 / 50 = 90.
        if (scale == 0) {
            level = 0;
        } else {
            level = (rawlevel * 100) / scale;
        }

        owner.batteryLevel = level;
        owner.invalidate();
    }
}
