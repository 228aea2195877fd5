/*
 * Click handler that cancels any running download, even without update state, then marks the state
 * dismissible and closes the update dialog's activity.
 */
package com.quavivex.android.update;

import android.view.View;

final class LaterClickListener implements View.OnClickListener {
	final DownloadManager updater;

	LaterClickListener(DownloadManager updater) {
		this.updater = updater;
	}

	public final void onClick(View v) {
		if(updater.downloadThread != null) {
            updater.downloadThread.cancelDownload();
		}
		if(updater.state != null) {
			updater.state.dismissible = true;
            updater.state.dialog.getActivity().finish();
		}
	}

}
