package com.quavivex.android.update;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final DownloadManager updater;

	RetryClickListener(DownloadManager updater) {
		this.updater = updater;
	}

	public final void onClick(View v) {
		if(updater.state != null) {
            updater.startUpdate();
            updater.state.dismissible = false;
            // A forced update stays open and shows the forced step. Otherwise the activity is closed.
            if(updater.state.info.isMustUpdate()) {
            	updater.showForcedStep();
            } else {
                updater.state.dialog.getActivity().finish();
            }
		}
	}

}
