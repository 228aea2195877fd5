/*
 * Click handler that saves the chosen birthday: it shows the loading view, formats the stored
 * birth date to a string and sends it with the account details, passing the result to
 * BirthdaySaveCallback.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.util.DateUtils;

final class BirthdayClickCommand extends OnClickCommand {
		final PersonInfoBirthdayViewModel viewModel;

		BirthdayClickCommand(PersonInfoBirthdayViewModel model) {
		    super();
			this.viewModel = model;
		}

		@Override
		public void onClick(View view) {
			viewModel.showLoadView();
			// The same formatted string is handed to the callback, so the cached profile gets
			// exactly the value that was sent.
			String date = DateUtils.formatDateTime(viewModel.mBirthDate);
			viewModel.saveUserInfo(viewModel.mUserId, 
					date, 
					viewModel.mAccount, 
					viewModel.mPassword, 
					viewModel.mPassword,
					new BirthdaySaveCallback(this, date));
		}
	}
