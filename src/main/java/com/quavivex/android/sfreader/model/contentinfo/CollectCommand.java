/*
 * Toggles the book's collect state for a logged-in user, or sends a logged-out user to the login
 * screen.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.util.UserPrefs;

final class CollectCommand extends OnClickCommand {
	final ContentInfoViewModelLeyue viewModel;

	CollectCommand(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		this.viewModel = paramContentInfoViewModelLeyue;
	}

	public final void onClick(View paramView) {
		if (UserPrefs.getInstance(this.viewModel.getContext()).isLoggedIn()) {
			// An existing collect is removed by its mCollectId; a new one is added under leBookId
			// for surfing-reader books and under mBookId otherwise.
			if (this.viewModel.mIsCollect) {
				this.viewModel.cancelCollect(this.viewModel.mCollectId);
				return;
			}
			if (this.viewModel.mIsSurfingReader) {
				this.viewModel.addCollect(this.viewModel.leBookId);
				return;
			}
			this.viewModel.addCollect(this.viewModel.mBookId);
			return;
		}
		// Login starts for a result with request code 12002, so the view model's context must be
		// an Activity or the cast fails.
		Intent localIntent = new Intent(this.viewModel.getContext(),
				UserLoginActivityLeYue.class);
		((Activity) this.viewModel.getContext())
				.startActivityForResult(localIntent, 12002);
	}
}
