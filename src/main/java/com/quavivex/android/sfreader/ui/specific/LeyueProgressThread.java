/*
 * Progress animation for WelcomeActivity: counts 1 to 101, posts a LeyueProgressUpdater to the UI
 * thread at each step, and calls gotoMainLeyue at the end unless the activity is finishing.
 */
package com.quavivex.android.sfreader.ui.specific;

final class LeyueProgressThread extends Thread {
	int progress;
	final WelcomeActivity activity;
	LeyueProgressThread(WelcomeActivity activity) {
		progress = 1;
		this.activity = activity;
	}
	@Override
public final void run() {
    while(progress <= 101) {
        if(activity.isFinishing())
            return;
        activity.runOnUiThread(new LeyueProgressUpdater(this));
        try
        {
            // Steps 1-50 sleep 10 ms and steps 51-101 sleep 20 ms, about 500 + 1020 = 1520 ms in
            // all.
            if(progress > 50)
                Thread.sleep(20L);
            else
            if(progress <= 50)
                Thread.sleep(10L);
        }
        catch(Exception exception) { }
        progress++;
    }
    activity.gotoMainLeyue();
}
}
