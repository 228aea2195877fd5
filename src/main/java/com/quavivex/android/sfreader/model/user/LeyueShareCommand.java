/*
 * Click handler that forwards the share tap to the view model's user action object through
 * shareClick, doing no work of its own.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class LeyueShareCommand extends OnClickCommand {

	final UserInfoViewModelLeyue model;

	LeyueShareCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		model.mUserAction.shareClick();
	}
};
