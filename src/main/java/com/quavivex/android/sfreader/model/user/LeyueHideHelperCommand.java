/*
 * Click handler that hides the user-info helper by setting its bound visibility to View.GONE,
 * which also removes it from layout space.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class LeyueHideHelperCommand extends OnClickCommand {
	
	final UserInfoViewModelLeyue model;
	
	LeyueHideHelperCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		model.bUserInfoHelperVisibility.set(View.GONE);
	}
};
