/*
 * Click handler that opens MyMessagesActivity with a plain startActivity on the view model's
 * context; unlike several sibling commands, it checks no login state first.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.specific.MyMessagesActivity;

/**
 * 
 * 我的信息
 */
final class LeyueMessagesCommand extends OnClickCommand {

	final UserInfoViewModelLeyue model;

	LeyueMessagesCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(model.getContext(), MyMessagesActivity.class);
		model.getContext().startActivity(intent);
	}
};
