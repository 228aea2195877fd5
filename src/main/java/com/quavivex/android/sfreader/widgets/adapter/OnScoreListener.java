package com.quavivex.android.sfreader.widgets.adapter;

/**
 * Told when the user scores a reply to a feedback.
 */
public interface OnScoreListener {

	/**
	 * @param score the score the user picked; 2 is the good one
	 */
	void onScore(Integer feedbackId, int score);
}
