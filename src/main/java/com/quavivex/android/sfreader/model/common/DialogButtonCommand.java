package com.quavivex.android.sfreader.model.common;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

/**
 * Button of the common dialog: closes the dialog, then runs the button's action.
 */
final class DialogButtonCommand extends OnClickCommand {

	final CommonDialogViewModel viewModel;
	private final boolean isPositive;

	DialogButtonCommand(CommonDialogViewModel viewModel, boolean isPositive) {
		this.viewModel = viewModel;
		this.isPositive = isPositive;
	}

	@Override
	public final void onClick(View view) {
		viewModel.dismiss();
		Runnable action = isPositive ? viewModel.mPositiveAction : viewModel.mNegativeAction;
		if (action != null) {
			action.run();
		}
	}
}
