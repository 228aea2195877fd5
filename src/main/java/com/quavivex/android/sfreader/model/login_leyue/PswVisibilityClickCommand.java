/*
 * Click handler for the layout around the password checkbox: each click flips the register view
 * model's checked flag and then asks the view to change how the password is shown.
 */
package com.quavivex.android.sfreader.model.login_leyue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.quavivex.android.binding.command.OnClickCommand;

import gueei.binding.viewAttributes.compoundButton.OnCheckedChangeViewEvent;

/**
 * 密码checkBox布局点击事件
 * 
 */
final class PswVisibilityClickCommand extends OnClickCommand {
	final UserRegisterViewModel viewModel;

	PswVisibilityClickCommand(UserRegisterViewModel model) {
		viewModel = model;
	}

	@Override
	public final void onClick(View view) {
		// The clicked view must be a LinearLayout whose first child is a CompoundButton, or these
		// casts throw ClassCastException.
		@SuppressWarnings("unused")
		OnCheckedChangeViewEvent checkedEvent = new OnCheckedChangeViewEvent(
				(CompoundButton) ((LinearLayout) view).getChildAt(0));
		
		viewModel.bCheckedBoolean.set(!viewModel.bCheckedBoolean.get());
		viewModel.mUserAction.setPswShowWay();

	}
}
