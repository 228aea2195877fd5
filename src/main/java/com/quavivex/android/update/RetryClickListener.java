package com.quavivex.android.update;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final DownloadManager updater;

	RetryClickListener(DownloadManager updater) {
		this.updater = updater;
	}

	public final void onClick(View v) {
		if(updater.state != null) {
            DownloadManager.access$2000(updater);
            updater.state.dismissible = false;
            // A forced update stays open and calls access$2200. Otherwise the activity is closed.
            if(updater.state.info.isMustUpdate()) {
            	DownloadManager.access$2200(updater);
            } else {
                updater.state.dialog.getActivity().finish();
            }
		}
	}

}
