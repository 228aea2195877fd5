/*
 * Runnable bound to a GapView whose run leaves all state unchanged.
 */
package com.quavivex.android.sfreader.widgets;

final class GapViewIdleTask implements Runnable {
	final GapView view;
	
	GapViewIdleTask(GapView gv){
		view=gv;
	}
	
    @Override
    public final void run() {
    }
}
