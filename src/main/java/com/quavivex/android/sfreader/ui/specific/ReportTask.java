/*
 * Runnable that uploads the current user id and two device identifiers through the Leyue API
 * client.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.util.DeviceIdUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

final class ReportTask implements Runnable {
    ReportTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any exception is caught and only printed, so a failed upload never propagates into the
        // thread or executor running this task.
        try {
            ApiProcess4Leyue.getInstance().uploadDeviceInfo(UserPrefs
                    .getInstance(activity.this_).getUserId(),
                    DeviceIdUtils.getDeviceUniqueId(activity.this_),
                    DeviceIdUtils.getDeviceId2(activity.this_));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final MainActivity activity;
}
