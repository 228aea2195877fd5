/*
 * Click handler that finishes the activity showing the update dialog, provided an update state is
 * currently held.
 */
package com.quavivex.android.update;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final DownloadManager updater;

	ExitClickListener(DownloadManager updater) {
		this.updater = updater;
	}

	public final void onClick(View v) {
		if(updater.state != null) {
            updater.state.dialog.getActivity().finish();
		}
	}

}
