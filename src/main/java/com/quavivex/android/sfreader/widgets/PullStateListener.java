package com.quavivex.android.sfreader.widgets;

/**
 * A listener for pull in and pull out events.
 */
public interface PullStateListener {
	
	void onPullIn();
	
	void onPullOut();
	
}
