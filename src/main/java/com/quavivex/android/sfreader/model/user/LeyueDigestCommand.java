/*
 * Click handler that opens MyDigestActivity through its static open helper, passing the view
 * model's activity field rather than its context.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.MyDigestActivity;

/**
 * 
 * 我的摘录
 */
final class LeyueDigestCommand extends OnClickCommand {
	
	final UserInfoViewModelLeyue model;
	
	LeyueDigestCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		MyDigestActivity.open(model.mActivity);
	}
};
