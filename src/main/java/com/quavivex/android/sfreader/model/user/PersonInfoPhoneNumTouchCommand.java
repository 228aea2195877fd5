/*
 * Touch listener for the phone field that returns false in every case, so the touch is never
 * consumed and the view's own touch handling still runs.
 */
package com.quavivex.android.sfreader.model.user;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.binding.command.OnTouchCommand;

final class PersonInfoPhoneNumTouchCommand extends OnTouchCommand {
	final PersonInfoPhoneNumViewModel viewModel;
	PersonInfoPhoneNumTouchCommand(PersonInfoPhoneNumViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!TextUtils.isEmpty(viewModel.bNickName.get())) {
			TextUtils.isEmpty(viewModel.bNickName.get().trim());
		}
		return false;
	}
}
