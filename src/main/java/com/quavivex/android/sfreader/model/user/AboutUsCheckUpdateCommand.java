/*
 * Starts an update check on click: the loading view is shown first, then UpdateCheckTask runs on a
 * new thread so the check never blocks the click handler.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class AboutUsCheckUpdateCommand extends OnClickCommand {
	final AboutUsViewModel viewModel;
	AboutUsCheckUpdateCommand(AboutUsViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public void onClick(View v) {
		viewModel.mShowAndHideLoadViewHandler.showLoad();
		new Thread(new UpdateCheckTask(this)).start();
    }
}
