/*
 * Click command for the title bar's left control. It forwards the clicked view to the view model's
 * mLeftClickCallback and does nothing while no callback is set.
 */
package com.quavivex.android.sfreader.model.customertitle;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class LeftClickCommand extends OnClickCommand {
	final CustomerTitleViewModel viewModel;

	LeftClickCommand(CustomerTitleViewModel viewModel1) {
		viewModel = viewModel1;
	}

	@Override
	public final void onClick(View v) {
		if (viewModel.mLeftClickCallback != null) {
			viewModel.mLeftClickCallback.onClick(v);
		}
	}
}
