// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): no Maven registry serves it.
// There is no feedback screen and nothing is sent: starting the feedback activity does nothing.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
