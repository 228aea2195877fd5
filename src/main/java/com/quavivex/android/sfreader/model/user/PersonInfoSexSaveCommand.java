/*
 * Saves the selected sex on click without any validation: the loading view is shown, and
 * getSexValue(), turned into a string by concatenating it with "", goes to saveUserInfo along with
 * a PersonInfoSexSaveHandler.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class PersonInfoSexSaveCommand extends OnClickCommand {
	final PersonInfoSexViewModel viewModel;
	PersonInfoSexSaveCommand(PersonInfoSexViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public void onClick(View v) {
		viewModel.showLoadView();
		viewModel.saveUserInfo(viewModel.mUserId, viewModel.getSexValue() + "",
				viewModel.mAccount, viewModel.mPassword, viewModel.mPassword, new PersonInfoSexSaveHandler(this));				
	}
}
