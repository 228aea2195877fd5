/*
 * Runs post-login work on its own thread. It waits about one second, touches the application
 * instance, then runs PostLoginTasks.execute().
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.util.PostLoginTasks;

public final class AutoLoginThread extends Thread {
    public AutoLoginThread() {
        super();
    }

    @Override
    public final void run() {
        try {
            // An interrupt only cuts the delay short; the tasks still run.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        MyAndroidApplication.getInstance();
        PostLoginTasks.execute();
    }
}
