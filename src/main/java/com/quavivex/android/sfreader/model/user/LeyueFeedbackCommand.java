/*
 * Click handler that opens FeedBackActivity from the view model's context with a plain
 * startActivity, so no result comes back and no login check is made.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.FeedBackActivity;

/**
 * 
 * 反馈
 */
final class LeyueFeedbackCommand extends OnClickCommand {

	final UserInfoViewModelLeyue model;

	LeyueFeedbackCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Context context = model.getContext();
		context.startActivity(new Intent(context, FeedBackActivity.class));
	}
};
