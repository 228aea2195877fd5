/*
 * Click handler that starts PersonInfoSexActivity for a result with code 12345 from the model's
 * this_ activity, which receives the result.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.person.PersonInfoSexActivity;

/**
 * 
 * 性别点击跳转事件
 */
final class PersonInfoSexCommand extends OnClickCommand {
	
	final PersonInfoViewModel model;

	PersonInfoSexCommand(PersonInfoViewModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(model.this_, PersonInfoSexActivity.class);
		model.this_.startActivityForResult(intent, 12345);
	}
}
