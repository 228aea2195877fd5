/*
 * Click handler that builds a new FeedbackAgent from the view model's context on each click and
 * asks it to start its feedback activity.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.umeng.fb.FeedbackAgent;

/**
 * 
 * 打开友盟反馈界面
 */
final class UserInfoFeedbackCommand extends OnClickCommand {

	final UserInfoViewModel model;

	UserInfoFeedbackCommand(UserInfoViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		FeedbackAgent fb = new FeedbackAgent(model.getContext());
		fb.startFeedbackActivity();
	}
};
