package com.quavivex.android.update;

import android.view.View;

final class InstallClickListener implements View.OnClickListener {
	final DownloadManager updater;

	InstallClickListener(DownloadManager updater) {
		this.updater = updater;
	}

	public final void onClick(View v) {
		if(updater.state != null) {
            DownloadManager.access$2000(updater);
            updater.state.dismissible = false;
            // As in RetryClickListener, a forced update calls access$2200 instead of closing the
            // activity.
            if(updater.state.info.isMustUpdate()) {
            	DownloadManager.access$2200(updater);
            } else {
                updater.state.dialog.getActivity().finish();
            }
		}
	}

}
