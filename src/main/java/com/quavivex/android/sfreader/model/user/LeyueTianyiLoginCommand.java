/*
 * Click handler that calls tianyiUserLogin on the view model; it behaves the same as
 * LeyueTianyiLoginButtonCommand.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class LeyueTianyiLoginCommand extends OnClickCommand {
	
	final UserInfoViewModelLeyue model;
	
	LeyueTianyiLoginCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		model.tianyiUserLogin();
	}
};
