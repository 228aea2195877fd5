/*
 * Click handler that opens PersonInfoBirthdayActivity for a result with request code 12345, using
 * the view model's this_ field as both the intent context and the launching activity.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.person.PersonInfoBirthdayActivity;

/**
 * 
 * 生日点击选择事件
 */
final class PersonInfoBirthdayCommand extends OnClickCommand {
	
	final PersonInfoViewModel model;

	PersonInfoBirthdayCommand(PersonInfoViewModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(model.this_, PersonInfoBirthdayActivity.class);
		model.this_.startActivityForResult(intent, 12345);
	}
}
