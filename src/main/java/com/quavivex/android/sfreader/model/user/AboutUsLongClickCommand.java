/*
 * Long-press handler that reads the app's version info through AppInfoProvider, using the owning
 * view model's activity, and shows it in a long toast.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnLongClickCommand;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.AppInfoProvider;

final class AboutUsLongClickCommand extends OnLongClickCommand {
	final AboutUsViewModel viewModel;

	AboutUsLongClickCommand(AboutUsViewModel model) {
	    super();
		this.viewModel = model;
	}

	@Override
	public boolean onLongClick(View view) {
		// The activity is read from the view model on each press rather than kept here.
		String version = AppInfoProvider.getVersionInfo(viewModel.mActivity);
		ToastUtils.showLongToast(viewModel.mActivity, version);
		return false;
	}
}
