package com.quavivex.android.update;

import android.view.View;

final class InstallClickListener implements View.OnClickListener {
	final DownloadManager updater;

	InstallClickListener(DownloadManager updater) {
		this.updater = updater;
	}

	public final void onClick(View v) {
		if(updater.state != null) {
            updater.startUpdate();
            updater.state.dismissible = false;
            // As in RetryClickListener, a forced update shows the forced step instead of closing the
            // activity.
            if(updater.state.info.isMustUpdate()) {
            	updater.showForcedStep();
            } else {
                updater.state.dialog.getActivity().finish();
            }
		}
	}

}
