/*
 * Animates the single-book welcome progress bar, then opens the main screen. The thread counts
 * progress from 1 to 101, posts a DbsProgressUpdater to the UI thread at each step, and calls
 * gotoMainDbs at the end.
 */
package com.quavivex.android.sfreader.ui.specific;

final class DbsProgressThread extends Thread {
	
	int progress;
	
	final WelcomeActivity_SingleBook activity;
	
	DbsProgressThread(WelcomeActivity_SingleBook activity) {
		progress = 1;
		this.activity = activity;
	}

	@Override
	public final void run() {
	    while(progress <= 101) {
	        // Stops without navigating if the activity is closing.
	        if(activity.isFinishing())
	            return;
	        activity.runOnUiThread(new DbsProgressUpdater(this));
	        try
	        {
	            // Steps 1-50 sleep 5 ms and steps 51-101 sleep 10 ms, about 50×5 + 51×10 = 760 ms
	            // plus posting time.
	            if(progress > 50)
	                Thread.sleep(10L);
	            else
	            if(progress <= 50)
	                Thread.sleep(5L);
	        }
	        catch(Exception exception) { }
	        progress++;
	    }
	    activity.gotoMainDbs();
	}
}
